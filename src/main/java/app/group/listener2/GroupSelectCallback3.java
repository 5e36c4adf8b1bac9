/*
 * Passes loaded groups to the create-topic activity. The groups are copied into a new list and the
 * list passed in is cleared; the activity then converts the copy and sets the result as its
 * selected groups.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

import app.group.listener.GroupSelectorLauncher;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectCallback3 implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final CreateTopicActivity activity;

    public GroupSelectCallback3(final CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        // The copy has to happen before groups.clear(); in the other order nothing would remain to
        // convert.
        ArrayList<Group> duplicate = new ArrayList<Group>();
        duplicate.addAll(groups);
        groups.clear();
        List converted = CreateTopicActivity.convertGroups(this.activity, duplicate);
        this.activity.setSelectedGroups(converted);
    }
}
