/*
 * Receives a newly created note and puts it at the top of the note list screen. The note goes into
 * index 0 of the screen's shared list before the adapter is notified, so the adapter reads the
 * updated list.
 */
package app.garvotor.listeners;

import app.ui.listener.ResultCallback;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

public class NoteInsertCallback implements ResultCallback<NoteInfo> {

    public final NoteListActivity activity;

    public NoteInsertCallback(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NoteInfo noteInfo) {
        NoteListActivity.getNoteList(activity).add(0, noteInfo);
        NoteListActivity.getNoteAdapter(activity).notifyItemInserted(0);
        NoteListActivity.getNoteAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }
}
