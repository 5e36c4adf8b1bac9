/*
 * Receives loaded groups and hands them to the chatting screen's showGroups.
 */
package app.chat.group2;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final ChattingActivity activity;

    public GroupSelectCallback(ChattingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onGroupsLoaded(List<Group> data) {
        // The entries are copied before data is cleared, so showGroups still gets them while the
        // caller's list ends up empty.
        List<Group> groups = new ArrayList<>();
        groups.addAll(data);
        data.clear();
        ChattingActivity.showGroups(activity, groups);
    }
}
