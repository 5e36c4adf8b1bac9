/*
 * Receives the loaded groups, clears the activity's loading state and forwards to those groups.
 */
package app.chat.forward;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

import app.group.listener.GroupSelectorLauncher;

public class ForwardGroupListCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final ForwardActivity activity;

    public ForwardGroupListCallback(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(List<Group> groupList) {
        // The groups are copied before the caller's list is cleared, so the list passed to
        // forwardToGroups keeps them. An empty input forwards an empty list.
        List<Group> groups = new ArrayList<>();
        groups.addAll(groupList);
        groupList.clear();
        ForwardActivity.setLoading(activity, false);
        ForwardActivity.forwardToGroups(activity, groups);
    }
}
