/*
 * When groups finish loading, converts them through the reply editor activity and stores the
 * converted list on the activity. It then reapplies the activity's current group id, name, type,
 * logo and flag.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

import java.util.ArrayList;
import java.util.List;

import app.group.listener.GroupSelectorLauncher;

public class GroupSelectCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {

    public final TopicReplyEditorActivity activity;

    public GroupSelectCallback(TopicReplyEditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(List<Group> groupList) {
        // The items are copied first because the incoming list is cleared next, which leaves the
        // caller's list empty.
        List<Group> saveTmp = new ArrayList<>();
        saveTmp.addAll(groupList);
        groupList.clear();
        // Reassigning the parameter changes only the local reference; the cleared list passed in
        // is not refilled.
        groupList = TopicReplyEditorActivity.toGroupList(activity, saveTmp);
        activity.setGroupList(groupList);
        activity.applyGroupSelection(TopicReplyEditorActivity.getGroupIdOf(activity),
                TopicReplyEditorActivity.getGroupNameOf(activity),
                TopicReplyEditorActivity.getGroupTypeOf(activity),
                TopicReplyEditorActivity.getGroupLogoOf(activity),
                TopicReplyEditorActivity.getGroupFlagOf(activity));
    }
}
