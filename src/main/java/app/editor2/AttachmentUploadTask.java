/*
 * Runnable with two modes, picked by constructor. Built from an editor, it starts an upload of the
 * UploadAttachment through AttachmentManager. Built from an AttachmentResolveTask, it adds the
 * resolved attachment to that task's editor. A non-null resolveTask marks the second mode, which
 * run checks first.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;

import app.attachment.upload.AttachmentManager;

public class AttachmentUploadTask implements Runnable {
    public final EditorFragment editor;
    public final UploadAttachment attachment;
    public final AttachmentResolveTask resolveTask;
    public final Attachment resolvedAttachment;

    /**
     * Upload mode: resolveTask stays null, so run takes the upload branch.
     */
    public AttachmentUploadTask(EditorFragment editor, UploadAttachment uploadAttachment) {
        this.editor = editor;
        this.attachment = uploadAttachment;
        this.resolveTask = null;
        this.resolvedAttachment = null;
    }

    public AttachmentUploadTask(AttachmentResolveTask attachmentResolveTask, Attachment attachment) {
        // Running this adds the stored attachment to the resolve task's editor; nothing is
        // uploaded inside this class itself.
        this.resolveTask = attachmentResolveTask;
        this.resolvedAttachment = attachment;
        this.editor = attachmentResolveTask.editor;
        this.attachment = null;
    }

    @Override
    public void run() {
        if (resolveTask != null) {
            this.resolveTask.editor.addAttachment(this.resolvedAttachment);
            return;
        }
        // Reached only in upload mode, where attachment is set.
        AttachmentManager.getInstance().uploadAttachment(this.attachment);
    }
}
