/*
 * Dialog button handler that adds the upload's attachment to the editor, then posts an
 * AudioStartRunnable on the editor's UI handler after 500 ms, so the addition always happens
 * first.
 */
package app.editor2;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentInsertListener implements DialogInterface.OnClickListener {
    public final EditorFragment editor;
    public final UploadAttachment attachment;

    public AttachmentInsertListener(EditorFragment editor, UploadAttachment uploadAttachment) {
        this.editor = editor;
        this.attachment = uploadAttachment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.editor.addAttachment(this.attachment.getAttachment());
        EditorFragment.getUiHandler(this.editor).postDelayed(new AudioStartRunnable(this), 500L);
    }
}
