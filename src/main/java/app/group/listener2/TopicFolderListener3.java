/*
 * Folder-row callbacks for the group topic settings screen. Open and update go through
 * TopicFolderManager with the activity's group, and update also passes its folder list. Move goes
 * through the activity's static moveFolder, while delete calls deleteFolder on the activity.
 */
package app.group.listener2;

import app.group.topic.ui.TopicFolderManager;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;

public class TopicFolderListener3 implements FolderAdapter2.FolderListener {
    public final GroupTopicSettingActivity activity;

    public TopicFolderListener3(GroupTopicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(TopicFolder topicFolder) {
        // The group is read from the activity on each event, so changes made after this listener
        // was built are seen.
        TopicFolderManager.openGroupTopicSetting(activity, topicFolder, GroupTopicSettingActivity.getGroup(activity));
    }

    @Override
    public void onDelete(TopicFolder topicFolder) {
        activity.deleteFolder(topicFolder, 0);
    }

    @Override
    public void onUpdate(TopicFolder topicFolder) {
        TopicFolderManager.openFolderList(activity,
                GroupTopicSettingActivity.getGroup(activity),
                GroupTopicSettingActivity.getFolders(activity),
                topicFolder, null);
    }

    @Override
    public void onMove(TopicFolder topicFolder) {
        GroupTopicSettingActivity.moveFolder(activity, topicFolder);
    }
}
