/*
 * Upload listener that reloads the note list from the start whenever a save ends, whether it
 * failed or finished. The note id it receives is not used, so the whole list is reloaded.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;

public class NoteListUploadListener implements UploadBroadCastReceiver.SaveListener {
    public final NoteListActivity activity;

    public NoteListUploadListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveError(String noteId) {
        NoteListActivity.loadNotes(activity, true, true);
    }

    @Override
    public void onSaveFinished(String noteId) {
        NoteListActivity.loadNotes(activity, true, true);
    }
}
