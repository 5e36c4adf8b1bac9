/*
 * On click, dismisses the popup that GarvoTorActivity.getMenuPopup returns, and skips the call
 * when there is no popup.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GarvoTorMenuDismissClickListener implements View.OnClickListener {
    public final GarvoTorActivity activity;

    public GarvoTorMenuDismissClickListener(GarvoTorActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The click body sits between the enter and exit instrumentation calls, so new code
        // belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The first getMenuPopup call guards the second against a null popup, which would
        // otherwise throw.
        if (GarvoTorActivity.getMenuPopup(activity) != null) {
            GarvoTorActivity.getMenuPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
