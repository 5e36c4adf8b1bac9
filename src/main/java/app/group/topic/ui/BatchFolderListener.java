/*
 * Folder listener for the batch edit screen. When the folder reported as selected is the one the
 * activity is showing, the activity reloads its folder list.
 */
package app.group.topic.ui;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

public class BatchFolderListener implements TopicFolderManager.FolderListener {

    public final BatchEditTopicFolderActivity activity;

    public BatchFolderListener(BatchEditTopicFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(TopicFolder folder) {
        // A null folder or a finishing activity is ignored, so no reload starts on a screen that
        // is closing.
        if (folder == null || activity.isFinishing()) {
            return;
        }
        // Folders are compared by id, not by reference, so another instance of the same folder
        // still triggers the reload.
        if (folder.getId() == BatchEditTopicFolderActivity.getCurrentFolder(activity).getId()) {
            activity.reloadFolders();
        }
    }

    @Override
    public void onFolderMoved(TopicFolder child, TopicFolder fromParent, TopicFolder toParent) {

    }
}
