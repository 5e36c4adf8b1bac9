/*
 * Dialog button handler that runs applyFolderAction with code 1 on the captured topic folder.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;

public class TopicFolderDialogListener implements DialogInterface.OnClickListener {

    public final GroupTopicSettingActivity activity;
    public final TopicFolder folder;

    public TopicFolderDialogListener(GroupTopicSettingActivity activity, TopicFolder folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so the action runs for whichever button this handler is attached to.
        activity.applyFolderAction(folder, 1);
    }
}
