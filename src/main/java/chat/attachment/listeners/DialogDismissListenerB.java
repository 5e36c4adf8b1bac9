/*
 * Dialog button handler that closes the dialog regardless of the button index; it holds the
 * LiveAttachmentClickListener2 that created it.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

public class DialogDismissListenerB implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public DialogDismissListenerB(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
