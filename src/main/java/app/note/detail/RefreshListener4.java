/*
 * Pull-to-refresh handler that reloads the note by calling NoteDetailFragment.callReloadNote with
 * its owner fragment.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener4 implements PullToRefreshListView.OnRefreshListener {
    public final NoteDetailFragment owner;

    public RefreshListener4(NoteDetailFragment owner) {
        this.owner = owner;
    }

    public void onRefresh() {
        NoteDetailFragment.callReloadNote(owner);
    }

}
