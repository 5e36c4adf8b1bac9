/*
 * Deletes a folder together with its mail on a background thread. It queries the folder's emails
 * from MailDatabase and passes them, with the folder name and the activity, to the activity's
 * folder manager.
 */
package app.email.listener;

import android.util.Log;

import com.elnoren.email.activity.CreateFolderActivity;

import app.email.common.AppLogger;
import app.email.core.db.MailDatabase;

import javax.mail.MessagingException;

/**
 * 将文件夹和文件夹中的邮件删除。
 */
public class DeleteFolderTask implements Runnable {
    public final DeleteFolderDialogListener listener;

    public DeleteFolderTask(DeleteFolderDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            CreateFolderActivity.getFolderManager(listener.activity).deleteFolder(listener.folderName,
                    listener.activity, MailDatabase.getInstance().queryFolderEmails(listener.folderName));
        } catch (MessagingException ex) {
            listener.activity.hideLoading();
            AppLogger.error("CreateFolderActivity.class", Log.getStackTraceString(ex));
        }
    }
}
