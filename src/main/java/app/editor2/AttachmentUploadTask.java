package app.editor2;

import com.elnoren.mobile.attachment.UploadAttachment;

import app.attachment.upload.AttachmentManager;

public class AttachmentUploadTask implements Runnable {
    public final EditorFragment editor;
    public final UploadAttachment attachment;

    public AttachmentUploadTask(EditorFragment editor, UploadAttachment uploadAttachment) {
        this.editor = editor;
        this.attachment = uploadAttachment;
    }

    @Override
    public void run() {
        AttachmentManager.getInstance().uploadAttachment(this.attachment);
    }
}
