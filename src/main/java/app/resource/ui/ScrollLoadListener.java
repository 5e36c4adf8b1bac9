/*
 * Scroll listener for UseRecordFragment's list that turns the footer's load-more on only while the
 * list holds more items than are visible.
 */
package app.resource.ui;

import android.widget.AbsListView;

public class ScrollLoadListener implements AbsListView.OnScrollListener {

    public final UseRecordFragment host;

    public ScrollLoadListener(UseRecordFragment hst) {
        host = hst;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Checked on every scroll callback, so the footer is enabled and shown again each time.
        // Example: 25 items with 10 visible enables loading, while 8 items with 8 visible disables
        // it.
        if (totalItemCount > visibleItemCount) {
            UseRecordFragment.getFooter(host).setLoadEnable(true);
            UseRecordFragment.getFooter(host).showLoadMore();
        } else {
            UseRecordFragment.getFooter(host).setLoadEnable(false);
        }
    }

    /**
     * Scroll state changes are ignored; only positions matter.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
