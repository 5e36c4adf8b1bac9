/*
 * Shows the failure message that matches a folder operation type: create, rename, delete, or a
 * local delete refused because the folder still holds mail. An option value that matches none of
 * the four types shows nothing.
 */
package app.email.listener;

import app.email.common.DialogUtils;
import com.elnoren.email.activity.CreateFolderActivity;
import com.elnoren.email.enums.FolderOption;

/**
 * 文件夹操作失败提示任务
 */
public class FolderOptionFailureTask implements Runnable {

    public final CreateFolderActivity activity;
    public final int option;

    public FolderOptionFailureTask(CreateFolderActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void run() {
        if (option == FolderOption.CREATE.getType()) {
            DialogUtils.showMessage(activity, "创建失败");
        } else if (option == FolderOption.RENAME.getType()) {
            DialogUtils.showMessage(activity, "重命名失败");
        } else if (option == FolderOption.DELETE.getType()) {
            DialogUtils.showMessage(activity, "删除失败");
        } else if (option == FolderOption.DELETE_LOCAL.getType()) {
            DialogUtils.showMessage(activity, "文件夹包含邮件,删除失败!");
        }
    }
}
