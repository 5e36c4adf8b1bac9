/*
 * Dialog button handler that dismisses the dialog for any button; its owner is a
 * LiveAttachmentClickListener3 rather than the 2 variant.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

public class DialogDismissListenerE implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener3 owner;

    public DialogDismissListenerE(LiveAttachmentClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
