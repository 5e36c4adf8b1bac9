package app.editor2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;

import app.datalist.IntentExtras;

import app.attachment.upload.AttachmentManager;

public class AttachmentUploadTask implements Runnable {
    public final EditorFragment editor;
    public final UploadAttachment attachment;

    public AttachmentUploadTask(EditorFragment editor, UploadAttachment uploadAttachment) {
        this.editor = editor;
        this.attachment = uploadAttachment;
    }

    /** A resolved attachment of the editor's data, queued as that data's upload. */
    public AttachmentUploadTask(AttachmentResolveTask resolveTask, Attachment attachment) {
        this.editor = resolveTask.editor;
        this.attachment = new UploadAttachment();
        this.attachment.setAttachment(attachment);
        this.attachment.setAttachmentType(attachment.getAttachmentType());
        this.attachment.setId(EditorFragment.getEditorData(resolveTask.editor).getId());
        this.attachment.setFrom(IntentExtras.FROM_HTML_EDITOR);
    }

    @Override
    public void run() {
        AttachmentManager.getInstance().uploadAttachment(this.attachment);
    }
}
