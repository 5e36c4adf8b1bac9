/*
 * Loads more course detail items only when the list sits exactly at its top, then hides the
 * footer's loading view in some cases.
 */
package app.chat.group2;

import android.view.View;

public class AutoLoadMoreRunnable implements Runnable {
    public final CourseDetailFragment host;

    public AutoLoadMoreRunnable(CourseDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (CourseDetailFragment.listViewOf(host).getFirstVisiblePosition() > 0) {
            return;
        }
        // The first row may be index 0 but pushed down (top > 0); that case also skips loading.
        if (CourseDetailFragment.listViewOf(host).getChildCount() > 0
                && CourseDetailFragment.listViewOf(host).getChildAt(0).getTop() > 0) {
            return;
        }
        CourseDetailFragment.listViewOf(host).loadMore();
        // The loading view stays when only some items are laid out as children; it is hidden when
        // every item has a child view or when there are no children.
        if (CourseDetailFragment.listViewOf(host).getChildCount() < CourseDetailFragment.listViewOf(host).getCount()
                && CourseDetailFragment.listViewOf(host).getChildCount() != 0)
            return;

        CourseDetailFragment.footerOf(host).loadingView.setVisibility(View.GONE);
    }

}
