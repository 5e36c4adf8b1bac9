/*
 * Closes the player screen's share dialog; the null check makes the click do nothing when the
 * activity holds no dialog.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissDialogClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public DismissDialogClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PlayerActivity.getShareDialog(activity) != null) {
            PlayerActivity.getShareDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
