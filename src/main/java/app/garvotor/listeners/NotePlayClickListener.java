/*
 * Click handler that opens a given note in the player screen for a result, closing any open popup
 * first. Unlike the row handler, it holds the note object rather than a position, skips the note
 * type check, and always sets hasError.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NotePlayClickListener implements android.view.View.OnClickListener {
    public final NoteListActivity activity;
    /**
     * The note is captured at construction, so later changes to the list do not change which note
     * opens.
     */
    public final NoteInfo info;

    public NotePlayClickListener(NoteListActivity activity, NoteInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NoteListActivity.getPopupWindow(activity) != null) {
            NoteListActivity.getPopupWindow(activity).dismiss();
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("noteId", info.getNoteId());
        // Local is true for an id starting with "voice_", a synced note, or any status other than
        // 2. Only an unsynced note with status 2 and an id that does not start with "voice_" is
        // treated as not local.
        intent.putExtra("local", info.getNoteId().startsWith("voice_") || info.isSynced() || info.getStatu() != 2);
        intent.putExtra("title", info.getTitle());
        intent.putExtra("writer", info.getUserId());
        // hasError is set to true whatever the note's status is.
        intent.putExtra("hasError", true);
        activity.startActivityForResult(intent, PlayerActivity.REQUEST_CODE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
