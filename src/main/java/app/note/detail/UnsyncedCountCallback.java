/*
 * Task callback that reloads the note list through NoteListFragment.reloadNotes when the task's
 * result is Boolean.TRUE and the fragment is still attached.
 */
package app.note.detail;

import app.common.task.TaskCallback;

/**
 * Callback of the sync of the notes not yet uploaded: a successful sync loads the list again.
 */
public class UnsyncedCountCallback implements TaskCallback {
    public final NoteListFragment owner;

    public UnsyncedCountCallback(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        if (owner.getActivity() == null) {
            return;
        }
        // Only a Boolean true reloads; false, null or any other object leaves the list as it is.
        if (Boolean.TRUE.equals(result)) {
            NoteListFragment.reloadNotes(owner);
        }
    }
}
