/*
 * Scroll listener that shows the fragment's floating view once the list has scrolled past the
 * fragment's visible threshold, and hides it otherwise.
 */
package app.note.detail;

import android.view.View;
import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {
    public final ShareCommonLogListFragment fragment;

    public ListScrollListener(ShareCommonLogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with a threshold of 10, first item 5 plus 8 visible gives 13 > 10, and the list
        // has items, so the view shows; with a threshold of 0 or an empty list it stays hidden.
        if ((firstVisibleItem + visibleItemCount > ShareCommonLogListFragment.getVisibleThreshold(this.fragment)) && (totalItemCount > 0) && ShareCommonLogListFragment.getVisibleThreshold(this.fragment) > 0) {
            ShareCommonLogListFragment.getFloatingView(this.fragment).setVisibility(View.VISIBLE);
        } else {
            ShareCommonLogListFragment.getFloatingView(this.fragment).setVisibility(View.GONE);
        }
    }
}
