/*
 * Runnable that hands an attachment to AttachmentManager under the editor data's id, choosing the
 * call by attachment type, and then asks the editor to refresh its status.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

import app.attachment.upload.AttachmentManager;
import app.datalist.IntentExtras;

public class AttachmentSendTask implements Runnable {
    public final EditorFragment editor;
    public final Attachment attachment;

    public AttachmentSendTask(EditorFragment editor, Attachment attachment) {
        this.editor = editor;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        // Type 29 goes to sendAttachment and type 26 to submitAttachment; any other type sends
        // nothing but still triggers the refresh.
        if (this.attachment.getAttachmentType() == 29) {
            AttachmentManager.getInstance().sendAttachment(this.attachment, EditorFragment.getEditorData(this.editor).getId(), IntentExtras.code47);
        } else if (this.attachment.getAttachmentType() == 26) {
            AttachmentManager.getInstance().submitAttachment(this.attachment, EditorFragment.getEditorData(this.editor).getId(), IntentExtras.code47);
        }
        this.editor.scheduleStatusRefresh();
    }
}
