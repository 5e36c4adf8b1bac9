/*
 * Folder listener for GroupTopicSettingActivity that compares each event's folder ids with the
 * current folder's id, using 0 when no folder is current. A match either makes targetFolder
 * current and redraws the adapter, or calls refreshFolder.
 */
package app.group.listener2;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;

import app.group.topic.ui.TopicFolderManager;

public class TopicFolderListener2 implements TopicFolderManager.FolderListener {
    public final GroupTopicSettingActivity activity;

    public TopicFolderListener2(GroupTopicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderMoved(TopicFolder dstFolder, TopicFolder srcFolder, TopicFolder targetFolder) {
        // With no current folder, only a folder whose id is 0 matches.
        int i;
        if (GroupTopicSettingActivity.getCurrentFolder(this.activity) != null) {
            i = GroupTopicSettingActivity.getCurrentFolder(this.activity).getId();
        } else {
            i = 0;
        }
        // When dstFolder is the current folder, targetFolder becomes current; e.g. current id 5
        // and dst id 5 switches to targetFolder.
        if (dstFolder.getId() == i) {
            GroupTopicSettingActivity.setCurrentFolder(this.activity, targetFolder);
            GroupTopicSettingActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
        // i still holds the id read before the switch, so when src and dst both match it, both the
        // switch and the refresh run.
        if (srcFolder.getId() == i) {
            this.activity.refreshFolder();
        }
    }

    @Override
    public void onFolderSelected(TopicFolder folder) {
        int i;
        if (GroupTopicSettingActivity.getCurrentFolder(this.activity) != null) {
            i = GroupTopicSettingActivity.getCurrentFolder(this.activity).getId();
        } else {
            i = 0;
        }
        // Selecting the current folder refreshes it; selecting any other folder does nothing here.
        if (folder.getId() == i) {
            this.activity.refreshFolder();
        }
    }
}
