/*
 * Handles the delete-folder dialog in CreateFolderActivity for the folder name given at
 * construction. Cancel just closes the dialog. Confirm closes it, shows a loading hint and hands
 * the deletion to DeleteFolderTask on the background executor. That task reads the activity and
 * folder name back from this listener.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.CreateFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.email.common.BackgroundExecutor;

/**
 * 删除文件夹对话框的回调函数。
 */
@NBSInstrumented
public class DeleteFolderDialogListener implements View.OnClickListener {

    public final CreateFolderActivity activity;

    public final String folderName;

    public DeleteFolderDialogListener(CreateFolderActivity activity, String folderName) {
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            CreateFolderActivity.getDeleteDialog(activity).dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            CreateFolderActivity.getDeleteDialog(activity).dismiss();
            activity.showLoading(R.string.email_delete_folder_dialog_hint);
            // The deletion does mail and database work, so it runs off the UI thread while the
            // loading hint is showing.
            BackgroundExecutor.execute(new DeleteFolderTask(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
