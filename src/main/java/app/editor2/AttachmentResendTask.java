/*
 * Runnable that adds one stored attachment to the editor held by its resolve task, only once run
 * is called.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentResendTask implements Runnable {
    public final AttachmentResolveTask resolveTask;
    public final Attachment attachment;
    public AttachmentResendTask(AttachmentResolveTask attachmentResolveTask, Attachment attachment) {
        this.resolveTask = attachmentResolveTask;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        // The editor comes from the resolve task, so that task must already hold it.
        this.resolveTask.editor.addAttachment(this.attachment);
    }
}
