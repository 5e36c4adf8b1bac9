/*
 * Click handler for one row of the note list, bound to a fixed position. It closes any open popup,
 * looks up the note at that position, and opens it in the player for note types "2" and "6" or in
 * the detail screen for any other type. Both screens are started for a result with the player's
 * request code, so the list receives their results under that one code.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteItemClickListener implements android.view.View.OnClickListener {
    public final NoteListActivity activity;
    /**
     * Index into the activity's note list, captured when the listener is created. It must still be
     * a valid index when the click happens.
     */
    public final int position;

    public NoteItemClickListener(NoteListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NoteListActivity.getPopupWindow(activity) != null) {
            NoteListActivity.getPopupWindow(activity).dismiss();
        }
        // The note is looked up at click time, so if the list has changed since binding, this
        // position may hold a different note.
        NoteInfo info = NoteListActivity.getNotes(activity).get(position);
        if ("2".equals(info.getNoteType()) || "6".equals(info.getNoteType())) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("noteId", info.getNoteId());
            // A note counts as local if its id starts with "voice_", it is synced, or its status
            // is anything other than 2. For example, an unsynced note with id "n1" and status 2
            // gives false.
            intent.putExtra("local", info.getNoteId().startsWith("voice_") || info.isSynced() || info.getStatu() != 2);
            intent.putExtra("title", info.getTitle());
            intent.putExtra("writer", info.getUserId());
            intent.putExtra("stopRecording", true);
            // The hasError extra is added only for status 5; otherwise it is absent.
            if (info.getStatu() == 5) {
                intent.putExtra("hasError", true);
            }
            activity.startActivityForResult(intent, PlayerActivity.REQUEST_CODE);
        } else {

            Intent intent = new Intent(activity, NoteDetailActivity.class);
            intent.putExtra("noteId", info.getNoteId());
            // Same local rule as the player branch: an id starting with "voice_", a synced note,
            // or any status other than 2.
            intent.putExtra("local", info.getNoteId().startsWith("voice_") || info.isSynced() ||
                    info.getStatu() == 1 || info.getStatu() != 2);
            intent.putExtra("title", info.getTitle());
            intent.putExtra("writer", info.getUserId());
            activity.startActivityForResult(intent, PlayerActivity.REQUEST_CODE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
