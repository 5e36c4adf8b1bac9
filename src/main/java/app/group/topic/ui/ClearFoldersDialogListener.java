/*
 * Dialog handler that deletes the activity's selected folders. It ignores which button was
 * pressed, so any button it is attached to triggers the delete.
 */
package app.group.topic.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

public class ClearFoldersDialogListener implements DialogInterface.OnClickListener {

    public final BatchEditTopicFolderActivity activity;

    public ClearFoldersDialogListener(BatchEditTopicFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BatchEditTopicFolderActivity.deleteSelectedFolders(activity);
    }
}
