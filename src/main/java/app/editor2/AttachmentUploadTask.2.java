package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentUploadTask implements Runnable {
    public final AttachmentResolveTask resolveTask;
    public final Attachment attachment;
    public AttachmentUploadTask(AttachmentResolveTask attachmentResolveTask, Attachment attachment) {
        // Running this adds the stored attachment to the resolve task's editor; nothing is
        // uploaded inside this class itself.
        this.resolveTask = attachmentResolveTask;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        this.resolveTask.editor.addAttachment(this.attachment);
    }
}
