/*
 * Scroll listener for an AbsListView that asks the refresh layout to load more once scrolling
 * stops or flings at the bottom, and passes every scroll event on to an optional second listener.
 */
package app.note.listener;

import android.widget.AbsListView;

import com.elnoren.mobile.note.widget.NoteDetailRefreshLayout;

public class NoteDetailScrollForwarder implements AbsListView.OnScrollListener {

    public final NoteDetailRefreshLayout refreshLayout;
    public final AbsListView.OnScrollListener delegate;


    public NoteDetailScrollForwarder(NoteDetailRefreshLayout noteDetailRefreshLayout, AbsListView.OnScrollListener listener) {
        this.refreshLayout = noteDetailRefreshLayout;
        this.delegate = listener;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null)
            delegate.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Fling counts as well as idle, so loading can start while a fling is still moving. The
        // bottom test uses the layout's own list, not the absListView argument.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            if (this.refreshLayout.isAtBottom(NoteDetailRefreshLayout.getListView(refreshLayout))) {
                this.refreshLayout.loadMore();
            }
        }
        // The delegate is called after any loadMore call, and a null delegate simply drops the
        // event.
        if (delegate != null)
            delegate.onScrollStateChanged(absListView, scrollState);
    }
}
