package app.editor2;

import app.editor.model.IdentifiedItem;

public class AttachmentPathCallback extends IdentifiedItem {
    public final UploadStartTask uploadTask;
    public AttachmentPathCallback(UploadStartTask uploadStartTask) {
        this.uploadTask = uploadStartTask;
    }

    @Override
    public void setUuid(String annexesJson) {
        UploadStartTask uploadStartTask = this.uploadTask;
        HtmlEditorBridge.JsBridge.handleAttachment(uploadStartTask.listener, uploadStartTask.attachment, annexesJson);
    }
}
