/*
 * Scroll listener of the editor's list that never loads further pages; it only tells the footer
 * that all rows are shown.
 */
package app.resource.editor;

import android.support.v7.widget.RecyclerView;

import com.fanzhou.widget.ListFooter;

/**
 * Loading more is off on the move screen: when the list is scrolled to its end the footer says
 * that everything is shown.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final SubjectEditorFragment fragment;
    public final ListFooter footer;

    public LoadMoreScrollListener(SubjectEditorFragment fragment, ListFooter footer) {
        this.fragment = fragment;
        this.footer = footer;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checked only once scrolling stops and the list cannot scroll further down (direction 1),
        // so the footer changes only at the real end.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            footer.showLoadedAll();
        }
    }
}
