/*
 * Background thread that loads the user's petals through the fragment's data manager. When
 * scrollToTop is set, it also schedules a flower display update.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupListLoadThread extends Thread {
    public final GroupListFragment fragment;
    public final Context context;
    public final boolean scrollToTop;

    public GroupListLoadThread(GroupListFragment fragment, Context context, boolean scrollToTop) {
        this.fragment = fragment;
        this.context = context;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void run() {
        GroupListFragment.getGroupDataManager(fragment).loadUserPetals(context);
        // The update is posted 2000 ms later through the flower view, so it runs on the UI thread.
        // It is scheduled only when both the view and the flower data exist.
        if (scrollToTop && GroupListFragment.getFlowerView(fragment) != null && GroupListFragment.getFlowerData(fragment) != null) {
            GroupListFragment.getFlowerView(fragment).postDelayed(new GroupListRefreshTask(this), 2000);
        }
    }
}
