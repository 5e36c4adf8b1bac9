/*
 * Click handler that dismisses the main activity's editor popup when one exists. It leaves
 * everything else untouched.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GarvoTorDismissListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public GarvoTorDismissListener(GarvoTorActivity garvoTorActivity) {
        this.activity = garvoTorActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the popup has not been created, nothing is dismissed. The getter is called once to
        // check and once to dismiss.
        if (GarvoTorActivity.getEditorPopup(activity) != null) {
            GarvoTorActivity.getEditorPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
