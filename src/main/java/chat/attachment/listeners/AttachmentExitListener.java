/*
 * Dialog click handler that only calls dismiss on the dialog, keeping the
 * LiveAttachmentClickListener3 from its constructor in a final public field.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

public class AttachmentExitListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener3 attachment;

    public AttachmentExitListener(LiveAttachmentClickListener3 component) {
        attachment = component;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
