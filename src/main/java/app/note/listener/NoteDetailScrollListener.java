/*
 * RecyclerView form of the load-more check: when the recycler goes idle or starts settling, and
 * the refresh layout reports its own recycler at the bottom, it calls loadMore. No other listener
 * is notified.
 */
package app.note.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.note.widget.NoteDetailRefreshLayout;

public class NoteDetailScrollListener extends RecyclerView.OnScrollListener {

    public final NoteDetailRefreshLayout refreshLayout;

    public NoteDetailScrollListener(NoteDetailRefreshLayout noteDetailRefreshLayout) {
        this.refreshLayout = noteDetailRefreshLayout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (this.refreshLayout.isAtBottom(NoteDetailRefreshLayout.getRecyclerView(refreshLayout))) {
                this.refreshLayout.loadMore();
            }
        }
    }
}
