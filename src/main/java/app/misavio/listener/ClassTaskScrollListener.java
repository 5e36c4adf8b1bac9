/*
 * Keeps the paging footer of a ResourceFetchTask list in step with scrolling, reading the owner's
 * mission list, current and total page counts and list view through static accessors. onScroll
 * decides whether more can be loaded at all. onScrollStateChanged starts a load only when the user
 * stops on the last row.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import android.widget.AbsListView;

public class ClassTaskScrollListener implements AbsListView.OnScrollListener {
    public final ResourceFetchTask owner;

    public ClassTaskScrollListener(ResourceFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a list with more rows than fit on screen can page; with every row visible, say 5 of
        // 5, the footer is disabled.
        if (totalItemCount > visibleItemCount) {
            // A non-empty list whose current page has reached the total, for example page 3 of 3,
            // has nothing more to fetch.
            if (!ResourceFetchTask.getMissionList(this.owner).isEmpty() && ResourceFetchTask.getCurrentPage(this.owner) >= ResourceFetchTask.getTotalPage(this.owner)) {
                ResourceFetchTask.getFooter(this.owner).stopLoading();
                return;
            }
            ResourceFetchTask.getFooter(this.owner).setLoadEnable(true);
            return;
        }
        ResourceFetchTask.getFooter(this.owner).setLoadEnable(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only once scrolling has stopped (idle) with the last row
        // visible; any other state cancels it.
        if (scrollState != SCROLL_STATE_IDLE || ResourceFetchTask.getListView(this.owner).getLastVisiblePosition() != ResourceFetchTask.getListView(this.owner).getCount() - 1) {
            ResourceFetchTask.getFooter(this.owner).stopLoading();
        } else if (!ResourceFetchTask.getMissionList(this.owner).isEmpty() && ResourceFetchTask.getCurrentPage(this.owner) >= ResourceFetchTask.getTotalPage(this.owner)) {
            ResourceFetchTask.getFooter(this.owner).stopLoading();
        } else {
            ResourceFetchTask.getFooter(this.owner).setLoadEnable(true);
            ResourceFetchTask.getFooter(this.owner).startLoading();
        }
    }
}
