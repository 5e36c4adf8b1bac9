/*
 * Scroll listener for the group resource list that turns the footer's load-more on or off and
 * starts a load when the list reaches its end.
 */
package app.group.listener2;

import android.widget.AbsListView;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class ResourceScrollListener implements AbsListView.OnScrollListener {
    public final GroupResourceActivity activity;

    public ResourceScrollListener(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With a null or empty data list the footer is left in whatever state it already had.
        if (GroupResourceActivity.getDataList(this.activity) != null && !GroupResourceActivity.getDataList(this.activity).isEmpty()) {
            // E.g. 20 rows with 10 visible keeps loading on.
            if (GroupResourceActivity.getDataList(this.activity).size() - visibleItemCount > 0) {
                GroupResourceActivity.getListFooter(this.activity).setLoadEnable(true);
                // Starts loading when the last visible row reaches the adapter total. For example,
                // first 12 plus 8 visible is 20, which is at least a total of 20.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    GroupResourceActivity.getListFooter(this.activity).startLoad();
                }
                return;
            }
            // When every loaded row fits on screen, for example 5 rows with 5 visible, load-more
            // is disabled.
            GroupResourceActivity.getListFooter(this.activity).setLoadEnable(false);
        }
    }
}
