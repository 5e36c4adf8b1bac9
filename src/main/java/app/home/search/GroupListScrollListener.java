/*
 * Drives the group list footer from scroll events: scrolling sets whether the footer may load, and
 * coming to rest on the last row starts loading.
 */
package app.home.search;

import android.widget.AbsListView;

public class GroupListScrollListener implements AbsListView.OnScrollListener {
    public final GroupSearchFragment adapter;

    public GroupListScrollListener(GroupSearchFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Acts only while the footer reports status 2. If the list holds more items than fit on
        // screen, loading is enabled and the footer shows no more; otherwise loading is disabled.
        if (GroupSearchFragment.getFooter(adapter).getStatus() == 2) {
            if (totalItemCount > visibleItemCount) {
                GroupSearchFragment.getFooter(adapter).setLoadEnable(true);
                GroupSearchFragment.getFooter(adapter).showNoMore();
            } else {
                GroupSearchFragment.getFooter(adapter).setLoadEnable(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Idle with the last row visible, for example count 21 and last visible position 20,
            // turns loading on and shows the loading footer.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                GroupSearchFragment.getFooter(adapter).setLoadEnable(true);
                GroupSearchFragment.getFooter(adapter).showLoading();
            }
        }
    }
}
