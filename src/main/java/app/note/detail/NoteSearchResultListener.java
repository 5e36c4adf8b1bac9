/*
 * A task callback that acts only when the task ends: the owning list fragment reloads its notes,
 * and the result object itself is ignored.
 */
package app.note.detail;

import app.common.task.TaskCallback;

/**
 * Answer of the note search: the list is loaded again with the keyword of the fragment.
 */
public class NoteSearchResultListener implements TaskCallback {
    public final NoteListFragment owner;

    public NoteSearchResultListener(NoteListFragment owner) {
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
        // A fragment no longer attached to an activity is skipped, so no reload touches a detached
        // list.
        if (owner.getActivity() == null) {
            return;
        }
        NoteListFragment.reloadNotes(owner);
    }
}
