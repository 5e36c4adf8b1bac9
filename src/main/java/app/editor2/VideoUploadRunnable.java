/*
 * Holds a picked video's UploadAttachment and hands it to the attachment handler only when run is
 * called, so the insert can wait until the caller is ready.
 */
package app.editor2;

import app.attachment.AttachmentManager;

import com.elnoren.mobile.attachment.UploadAttachment;

/**
 * Starts the upload of a picked video once its placeholder is in the page.
 */
public class VideoUploadRunnable implements Runnable {
    public final EditorFragment editor;
    public final UploadAttachment upload;

    public VideoUploadRunnable(EditorFragment editor, UploadAttachment upload) {
        this.editor = editor;
        this.upload = upload;
    }

    @Override
    public void run() {
        // Uses the static handler of app.attachment.AttachmentManager, not the app.module
        // AttachmentManager that the launchers implement.
        AttachmentManager.getAttachmentHandler().insert(this.upload);
    }
}
