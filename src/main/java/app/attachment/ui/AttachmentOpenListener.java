/*
 * Dialog button handler that hands the context and attachment captured at construction to
 * AttachmentOpener.openAttachment, whatever button was pressed.
 */
package app.attachment.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public final class AttachmentOpenListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final Attachment attachment;

    public AttachmentOpenListener(Context context,
                                  Attachment attachment) {
        this.context = context;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here; the button index is ignored.
        AttachmentOpener.openAttachment(context, attachment);
    }
}
