/*
 * Runnable that registers the upload listener with the shared AttachmentManager before handing it
 * the attachment, so the listener is in place when attach is called.
 * EditorImageManager.uploadMedia posts it to the main thread.
 */
package app.editor;

import app.attachment.ui.AttachmentUploadListener;
import app.attachment.upload.AttachmentManager;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentSaveTask implements Runnable {
    public final EditorImageManager owner;

    public final AttachmentUploadListener listener;
    public final UploadAttachment attachment;

    public AttachmentSaveTask(EditorImageManager owner, AttachmentUploadListener listener,
                              UploadAttachment attachment) {
        this.owner = owner;
        this.listener = listener;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        AttachmentManager.getInstance().addListener(listener);
        AttachmentManager.getInstance().attach(attachment);
    }
}
