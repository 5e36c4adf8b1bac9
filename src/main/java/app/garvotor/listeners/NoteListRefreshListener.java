/*
 * Handles pull-to-refresh on the note list. It resets the screen's page index to 0 before asking
 * the data loader to reload, so the load and NoteListLoadCallback start from the first page. When
 * no loader exists, no reload is started.
 */
package app.garvotor.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.NoteListActivity;

public class NoteListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NoteListActivity activity;

    public NoteListRefreshListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        if (NoteListActivity.getDataLoader(activity) != null) {
            NoteListActivity.getDataLoader(activity).refresh();
        }
    }
}
