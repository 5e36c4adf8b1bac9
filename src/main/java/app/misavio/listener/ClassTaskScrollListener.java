package app.misavio.listener;

import android.widget.AbsListView;

/**
 * Drives the footer of the personal mission list: loading is allowed only when the list overflows
 * the screen and more pages remain.
 */
public class ClassTaskScrollListener implements AbsListView.OnScrollListener {
    public final PersonalMissionFragment owner;

    public ClassTaskScrollListener(PersonalMissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When every row fits on screen there is nothing to scroll to, so loading is turned off.
        if (totalItemCount > visibleItemCount) {
            // A non-empty list on or past the last page means no further pages; an empty list
            // still allows a load.
            if (!PersonalMissionFragment.getMissionList(this.owner).isEmpty() && PersonalMissionFragment.getCurrentPage(this.owner) >= PersonalMissionFragment.getTotalPage(this.owner)) {
                PersonalMissionFragment.getFooter(this.owner).stopLoading();
                return;
            }
            PersonalMissionFragment.getFooter(this.owner).setLoadEnable(true);
            return;
        }
        PersonalMissionFragment.getFooter(this.owner).setLoadEnable(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only once scrolling has stopped (state 0, idle) with the last row
        // visible; any other state cancels it.
        if (scrollState != 0 || PersonalMissionFragment.getListView(this.owner).getLastVisiblePosition() != PersonalMissionFragment.getListView(this.owner).getCount() - 1) {
            PersonalMissionFragment.getFooter(this.owner).stopLoading();
        } else if (!PersonalMissionFragment.getMissionList(this.owner).isEmpty() && PersonalMissionFragment.getCurrentPage(this.owner) >= PersonalMissionFragment.getTotalPage(this.owner)) {
            PersonalMissionFragment.getFooter(this.owner).stopLoading();
        } else {
            PersonalMissionFragment.getFooter(this.owner).setLoadEnable(true);
            PersonalMissionFragment.getFooter(this.owner).startLoading();
        }
    }
}
