/*
 * Task callback whose only working step reloads the owning fragment's list when the search task
 * finishes; the result object is never read.
 */
package app.note.detail;

import app.common.task.TaskCallback;

/**
 * Answer of the notebook search: the list is loaded again with the keyword of the fragment.
 */
public class NoteBookSearchResultListener implements TaskCallback {
    public final NoteListFragment owner;

    public NoteBookSearchResultListener(NoteListFragment owner) {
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
        // A fragment that has left its activity is skipped, so the reload never touches a list
        // that has no host.
        if (owner.getActivity() == null) {
            return;
        }
        NoteListFragment.reloadNotes(owner);
    }
}
