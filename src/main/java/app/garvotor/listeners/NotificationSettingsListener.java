/*
 * Click handler that opens the system notification listener settings screen and then dismisses the
 * main activity's editor popup. A failure to launch the settings screen is caught and logged, so
 * it does not stop the dismissal.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NotificationSettingsListener implements View.OnClickListener {
    public final GarvoTorActivity activity;

    public NotificationSettingsListener(GarvoTorActivity garvoTorActivity) {
        this.activity = garvoTorActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            Intent localIntent;

            // Both branches build the same intent action, so the SDK level does not change which
            // screen is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                localIntent = new Intent(

                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            } else {
                localIntent = new Intent(

                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            }

            activity.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The popup is dismissed whether or not the settings screen opened.
        if (GarvoTorActivity.getEditorPopup(activity) != null) {
            GarvoTorActivity.getEditorPopup(activity).dismiss();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
