/*
 * Dismisses the player's leave dialog on a click, the same work the menu dismiss listener does.
 * The player itself is not closed.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerPopupDismissListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerPopupDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A missing leave dialog makes the click do nothing instead of throwing.
        if (PlayerActivity.getLeaveDialog(activity)!=null){
            PlayerActivity.getLeaveDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
