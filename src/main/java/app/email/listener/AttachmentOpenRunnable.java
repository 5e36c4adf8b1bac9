/*
 * Finishes opening an attachment on the UI thread after AttachmentWriteRunnable has saved it to a
 * file. It records the saved path for the attachment's position in the detail activity and stores
 * an entry, built from the attachment's file name and the path, under the email's message id. It
 * then hides the loading indicator and passes the path to EmailAccountHelper.saveAccount. All
 * context is reached through the write task's callback holder.
 */
package app.email.listener;

import app.mail.login.EmailAccountHelper;

import com.elnoren.email.activity.EmailDetailActivity;

public class AttachmentOpenRunnable implements Runnable {
    public final AttachmentWriteRunnable writeTask;
    public final String filePath;

    public AttachmentOpenRunnable(AttachmentWriteRunnable writeTask, String filePath) {
        this.writeTask = writeTask;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        EmailDetailActivity.setAttachmentPath(writeTask.callback.holder.activity, writeTask.callback.holder.position, filePath);
        EmailDetailActivity.saveAttachmentEntry(writeTask.callback.holder.activity, writeTask.email.getMessageId(), EmailDetailActivity.buildAttachmentEntry(writeTask.callback.holder.activity, writeTask.callback.holder.attachment.getFileName(), filePath));
        writeTask.callback.holder.activity.hideLoading();
        EmailAccountHelper.getInstance().saveAccount(writeTask.callback.holder.activity, filePath);
    }
}
