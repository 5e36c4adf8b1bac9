/*
 * Controls the list footer's load-more for the subject list. Scrolling toggles whether loading is
 * enabled, and coming to rest on the last row starts a load.
 */
package app.resource.folder;

import android.widget.AbsListView;

/**
 * Implements `OnScrollListener` to handle scroll-load operation in the list view.
 */
public class ScrollLoadListener implements AbsListView.OnScrollListener {
    public final SubjectListFragment fragment;

    public ScrollLoadListener(SubjectListFragment fragment) {this.fragment = fragment;}


    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        // This runs only while the footer status equals 2. For example, 12 rows with 8 visible
        // overflow the screen, which enables and shows load-more, while 5 of 5 visible disables
        // it.
        if (SubjectListFragment.getFooter(fragment).getStatus() == 2) {
            if (total > visible) {
                SubjectListFragment.getFooter(fragment).setLoadEnable(true);
                SubjectListFragment.getFooter(fragment).showLoadMore();
            } else {
                SubjectListFragment.getFooter(fragment).setLoadEnable(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Resting idle with the last row visible, for example position 19 of 20 rows, starts
            // the load.
            if (SubjectListFragment.getListView(fragment).getLastVisiblePosition() ==
                    SubjectListFragment.getListView(fragment).getCount() - 1) {
                SubjectListFragment.getFooter(fragment).startLoadMore();
            }
        }
    }
}
