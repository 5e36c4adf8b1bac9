/*
 * Handles a click tied to the player's delete dialog. It closes the dialog if one exists, starts
 * an UploadService sync for the current note id and finishes the player activity. The
 * instrumentation enter and exit calls bracket the whole handler.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.service.UploadService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerDeleteClickListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerDeleteClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getDeleteDialog(activity) != null) {
            PlayerActivity.getDeleteDialog(activity).dismiss();
        }
        UploadService.startSync(activity, PlayerActivity.getNoteId(activity));
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
