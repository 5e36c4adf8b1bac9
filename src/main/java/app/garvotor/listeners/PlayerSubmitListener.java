/*
 * Submits the current note from the player. A click asks the data source to submit the note id,
 * then closes the confirm dialog.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerSubmitListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerSubmitListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each step has its own null check. A missing data source still lets the dialog close, and
        // a missing dialog still lets the submit run.
        if (PlayerActivity.getDataSource(activity) != null) {
            PlayerActivity.getDataSource(activity).submit(activity, PlayerActivity.getNoteId(activity));
        }
        // Dismissal comes after the submit call is made, whatever that call goes on to do.
        if (PlayerActivity.getConfirmDialog(activity) != null) {
            PlayerActivity.getConfirmDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
