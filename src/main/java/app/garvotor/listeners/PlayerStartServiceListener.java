/*
 * Leaves the player by passing the note to the recorder. A click dismisses the leave dialog if
 * present and starts RecorderIntentService with the note id, user id and token. It then closes the
 * player.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.service.RecorderIntentService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerStartServiceListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerStartServiceListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getLeaveDialog(activity) != null) {
            PlayerActivity.getLeaveDialog(activity).dismiss();
        }
        // The user id and token are read from the player's data source, so a data source must be
        // set before this click.
        RecorderIntentService.start(activity, PlayerActivity.getNoteId(activity), PlayerActivity.getDataSource(activity).getUserId(), PlayerActivity.getDataSource(activity).getToken());
        // The activity is finished only after the service start request, while it can still serve
        // as the context.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
