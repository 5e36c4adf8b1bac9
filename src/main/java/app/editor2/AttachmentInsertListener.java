package app.editor2;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentInsertListener implements DialogInterface.OnClickListener {
    public final HtmlEditorFragment editor;
    public final UploadAttachment attachment;

    public AttachmentInsertListener(HtmlEditorFragment editor, UploadAttachment uploadAttachment) {
        this.editor = editor;
        this.attachment = uploadAttachment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.editor.addAttachment(this.attachment.getAttachment());
        HtmlEditorFragment.getUiHandler(this.editor).postDelayed(new AudioStartRunnable(this), 500L);
    }
}
