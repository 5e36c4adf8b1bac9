package app.chat.group2;

import android.view.View;

public class AutoLoadMoreRunnable implements Runnable {
    public final CourseDetailFragment host;

    public AutoLoadMoreRunnable(CourseDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Loading more happens only when the list sits exactly at its top, with the first row
        // fully visible.
        if (CourseDetailFragment.getListView(host).getFirstVisiblePosition() > 0) {
            return;
        }
        if (CourseDetailFragment.getListView(host).getChildCount() > 0
                && CourseDetailFragment.getListView(host).getChildAt(0).getTop() > 0) {
            return;
        }
        CourseDetailFragment.getListView(host).loadMore();
        // If not all rows fit on screen, the footer loading view stays; it is hidden when
        // everything fits or the list is empty.
        if (CourseDetailFragment.getListView(host).getChildCount() < CourseDetailFragment.getListView(host).getCount()
                && CourseDetailFragment.getListView(host).getChildCount() != 0)
            return;

        CourseDetailFragment.getFooter(host).loadingView.setVisibility(View.GONE);
    }

}
