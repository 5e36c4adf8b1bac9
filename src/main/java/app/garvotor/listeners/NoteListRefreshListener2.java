/*
 * Refresh callback for the note list in which both actions call loadNotes with a second argument
 * of true. The first argument is true for refresh and false for loading more.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.NoteListActivity;

import app.core.views.refresh.callback.NetResourceCallback;

public class NoteListRefreshListener2 implements NetResourceCallback {
    public final NoteListActivity activity;

    public NoteListRefreshListener2(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        NoteListActivity.loadNotes(activity, true, true);
    }

    @Override
    public void loadMore() {
        NoteListActivity.loadNotes(activity, false, true);
    }
}
