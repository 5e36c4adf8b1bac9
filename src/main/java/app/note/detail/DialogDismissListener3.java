package app.note.detail;

import android.content.DialogInterface;

/**
 * Only closes the dialog; which button was pressed makes no difference.
 */
public class DialogDismissListener3 implements DialogInterface.OnClickListener {
    public final AttachmentUploader uploader;

    public DialogDismissListener3(AttachmentUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
