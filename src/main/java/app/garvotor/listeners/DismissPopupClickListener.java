/*
 * Click handler that dismisses the recording screen's popup window if the activity holds one.
 * Unlike the chained handler, it leaves the activity's state untouched.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissPopupClickListener implements android.view.View.OnClickListener {
    public final GarvoTorActivity activity;

    public DismissPopupClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a popup, the click only passes through the instrumentation calls.
        if (GarvoTorActivity.getPopupWindow(activity) != null) {
            GarvoTorActivity.getPopupWindow(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
