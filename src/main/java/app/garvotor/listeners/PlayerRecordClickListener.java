/*
 * Handles the player's record action by reopening the note in the recorder screen in local mode
 * with the hasError extra set. The result comes back under request code 2001. The popup menu is
 * closed first if it is shown, and while any recording runs the player activity finishes instead
 * of launching anything.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerRecordClickListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerRecordClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getPopupMenu(activity) != null) {
            PlayerActivity.getPopupMenu(activity).dismiss();
        }
        if (!RecorderService.isRecording) {
            Intent intent = new Intent(activity, GarvoTorActivity.class);
            intent.putExtra("noteId", PlayerActivity.getNoteId(activity));
            intent.putExtra("local", true);
            // Unlike the edit path in the option menu, no mediaTime extra is passed here; only
            // this hasError flag is added.
            intent.putExtra("hasError", true);
            activity.startActivityForResult(intent, 2001);
        } else {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
