/*
 * Drives the fragment's load-more footer from list scroll events. onScroll decides whether loading
 * is enabled, and onScrollStateChanged starts a load when scrolling stops at the end of the list.
 */
package bookmark.ui;

import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {
    public final ContainerTargetFragment owner;

    public ListScrollListener(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // This acts only while the footer reports status 2. Loading is enabled when the list holds
        // more rows than fit on screen, for example 20 items with 8 visible, and disabled when
        // everything fits.
        if (ContainerTargetFragment.getLoadMoreFooter(owner).getStatus() == 2) {
            if (totalItemCount > visibleItemCount) {
                ContainerTargetFragment.getLoadMoreFooter(owner).setLoadEnable(true);
                ContainerTargetFragment.getLoadMoreFooter(owner).showReady();
            } else {
                ContainerTargetFragment.getLoadMoreFooter(owner).setLoadEnable(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only after scrolling stops with the last row visible; for a list of 20
        // rows, that means the last visible position is 19.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                ContainerTargetFragment.getListView(owner).getLastVisiblePosition() ==
                        ContainerTargetFragment.getListView(owner).getCount() - 1) {
            ContainerTargetFragment.getLoadMoreFooter(owner).startLoad();
        }
    }
}
