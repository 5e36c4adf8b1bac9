/*
 * Pull-to-refresh handler. When the open notebook id is "-2" it calls reloadNotes. Otherwise it
 * forces a sync request and refreshes the notebook data manager.
 */
package app.note.detail;

import android.text.TextUtils;

import app.note.NoteSyncManager;

import com.fanzhou.widget.PullToRefreshListView;

public class NoteListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final NoteListFragment fragment;

    public NoteListRefreshListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A null notebook takes the sync branch.
        if (NoteListFragment.getNoteBook(fragment) != null
                && TextUtils.equals(NoteListFragment.getNoteBook(fragment).getCid(), "-2")) {
            NoteListFragment.reloadNotes(fragment);
        } else {
            NoteSyncManager.getInstance(fragment.getActivity()).requestSync(true);

            NoteListFragment.getNoteBookDataManagerOf(fragment).refresh();
        }
    }
}
