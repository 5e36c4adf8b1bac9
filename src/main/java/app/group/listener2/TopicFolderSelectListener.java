/*
 * Folder selection handler that opens BatchEditTopicFolderActivity with the activity's folder and
 * group in its extras.
 */
package app.group.listener2;

import android.os.Bundle;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;

public class TopicFolderSelectListener implements FolderAdapter2.ItemListener {

    public final GroupTopicSettingActivity activity;

    public TopicFolderSelectListener(GroupTopicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TopicFolder folder) {
        Bundle extras = new Bundle();
        // The folder comes from the activity's current folder, so that must be set before a
        // selection; it goes in the extras under folder, and the group under group.
        extras.putParcelable("folder", GroupTopicSettingActivity.getCurrentFolder(activity));
        extras.putParcelable("group", GroupTopicSettingActivity.getGroup(activity));
        BatchEditTopicFolderActivity.start(activity, extras);
    }
}
