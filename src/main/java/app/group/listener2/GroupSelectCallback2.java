/*
 * Receives the groups chosen for a new topic and applies the first one to CreateTopicActivity. It
 * stores that group, sets the add-member permission from the group's auth data, records the group
 * in forward history and forwards the conversation to it. Last, it tells the activity that a group
 * was selected.
 */
package app.group.listener2;

import app.group.listener.GroupSelectorLauncher;
import app.note.forward.ForwardHistoryManager;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.util.List;

public class GroupSelectCallback2 implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final CreateTopicActivity activity;

    public GroupSelectCallback2(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }


    @Override
    public void onGroupsLoaded(List<Group> content) {
        // Only the first group is used. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        CreateTopicActivity.setGroup(activity, content.get(0));
        CreateTopicActivity.setGroupInfo(activity, content.get(0));
        // The permission is set only when both the group and its auth object exist. An addMem of 1
        // allows adding members; any other value disallows it.
        if(!(CreateTopicActivity.getGroup(activity) == null) && CreateTopicActivity.getGroup(activity).getGroupAuth() != null) {
            CreateTopicActivity.getPermissionHelper(activity).setAddMemberAllowed(CreateTopicActivity.getGroup(activity).getGroupAuth().getAddMem() == 1);
        }
        ForwardHistoryManager manager = new ForwardHistoryManager();
        manager.addGroup(activity, CreateTopicActivity.getGroup(activity));
        ConversationForwarder forwarder = new ConversationForwarder();
        forwarder.forward(activity, CreateTopicActivity.getGroup(activity));
        // onGroupSelected runs last, after the history manager and the forwarder have already been
        // given the group.
        CreateTopicActivity.onGroupSelected(activity);
   }


}
