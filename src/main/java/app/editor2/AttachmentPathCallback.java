/*
 * Callback that receives the annexes JSON and forwards it, with the upload task's listener and
 * attachment, to the bridge.
 */
package app.editor2;

import app.editor.model.IdentifiedItem;

public class AttachmentPathCallback extends IdentifiedItem {
    public final UploadStartTask uploadTask;
    public AttachmentPathCallback(UploadStartTask uploadStartTask) {
        this.uploadTask = uploadStartTask;
    }

    @Override
    public void setUuid(String annexesJson) {
        HtmlEditorBridge.JsBridge.handleAttachment(uploadTask.listener, uploadTask.attachment, annexesJson);
    }
}
