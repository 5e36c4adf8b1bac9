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
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (delegate != null)
            delegate.onScroll(absListView, i, i1, i2);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == 0 || i == 2) {
            if (this.refreshLayout.isAtBottom(NoteDetailRefreshLayout.getListView(refreshLayout))) {
                this.refreshLayout.loadMore();
            }
        }
        if (delegate != null)
            delegate.onScrollStateChanged(absListView, i);
    }
}
