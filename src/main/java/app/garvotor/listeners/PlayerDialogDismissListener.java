/*
 * Closes the player's confirm dialog on a click, if the activity has one; nothing else happens.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerDialogDismissListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerDialogDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check makes a click harmless when no confirm dialog exists, since calling
        // dismiss on null would throw.
        if (PlayerActivity.getConfirmDialog(activity) != null) {
            PlayerActivity.getConfirmDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
