/*
 * Runnable that adds one attachment to the editor of the resolve task it was built with, only when
 * run is called.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentRetryTask implements Runnable {
    public final AttachmentResolveTask resolveTask;
    public final Attachment attachment;
    public AttachmentRetryTask(AttachmentResolveTask attachmentResolveTask, Attachment attachment) {
        this.resolveTask = attachmentResolveTask;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        // The editor comes from the resolve task, so that task must already hold it.
        this.resolveTask.editor.addAttachment(this.attachment);
    }
}
