/*
 * Pull-to-refresh handler for the mission list. It asks the hosting activity to refresh only when
 * that host is a GroupMissionActivity; otherwise the pull does nothing.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.GroupMissionActivity;
import com.fanzhou.refresh.PullToRefreshBase;

public class GroupMissionRefreshListener implements PullToRefreshBase.OnRefreshListener {

    public final MissionListFragment fragment;

    public GroupMissionRefreshListener(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A detached fragment returns null here, and instanceof is then false, so no refresh runs.
        if (fragment.getActivity() instanceof GroupMissionActivity) {
            ((GroupMissionActivity) fragment.getActivity()).refresh(true);
        }
    }
}
