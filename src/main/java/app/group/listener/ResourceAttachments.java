package app.group.listener;

import android.view.View;
import android.widget.AbsListView;

import com.elnoren.mobile.widget.ExtListView;

/**
 * Drives the load-more footer as the list scrolls.
 */
public class ResourceAttachments implements ExtListView.ScrollListener {

    public final GroupListFragment2 fragment;

    public ResourceAttachments(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Only acts while the footer is in status 2; other states are left untouched.
        if (GroupListFragment2.getFooter(fragment).getStatus() == 2) {
            // Loading more is enabled only when the list overflows the screen, so a short list
            // never auto-loads.
            if (totalItemCount > visibleItemCount) {
                GroupListFragment2.getFooter(fragment).setLoadEnable(true);
                GroupListFragment2.getFooter(fragment).startLoading();
            } else {
                GroupListFragment2.getFooter(fragment).setLoadEnable(false);
            }
        }
    }

    @Override
    public void onLoadMoreClick(View clickspan) {
    }
}
