/*
 * Dialog button listener that removes the held upload attachment from the edit fragment; the
 * button pressed is ignored, so any button using this listener removes it.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.UploadAttachment;

public class UploadAttachmentDialogListener implements DialogInterface.OnClickListener {
    public final NoteEditFragment host;
    public final UploadAttachment attachment;

    public UploadAttachmentDialogListener(NoteEditFragment host, UploadAttachment attachment) {
        this.host = host;
        this.attachment = attachment;
    }

    public void onClick(DialogInterface dialog, int which) {
        NoteEditFragment.removeUploadAttachment(this.host, this.attachment);
    }
}
