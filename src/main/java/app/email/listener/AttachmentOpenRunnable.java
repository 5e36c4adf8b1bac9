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
        // Records the saved path against the attachment row first, so the persisted entry below
        // refers to a row that already has its file.
        EmailDetailActivity.setAttachmentPath(writeTask.loader.holder.activity, writeTask.loader.holder.position, filePath);
        EmailDetailActivity.saveAttachmentEntry(writeTask.loader.holder.activity, writeTask.email.getMessageId(), EmailDetailActivity.buildAttachmentEntry(writeTask.loader.holder.activity, writeTask.loader.holder.attachment.getFileName(), filePath));
        writeTask.loader.holder.activity.hideLoading();
        // Stored only after the loading indicator is hidden, so a slow save does not keep the
        // spinner up.
        EmailAccountHelper.getInstance().saveAccount(writeTask.loader.holder.activity, filePath);
    }
}
