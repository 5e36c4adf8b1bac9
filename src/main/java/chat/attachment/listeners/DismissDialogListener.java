/*
 * Dialog button handler that closes the dialog it was clicked in; LiveAttachmentClickListener3
 * attaches it to its notice about a live stream started on another device.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener3 listener;

    public DismissDialogListener(LiveAttachmentClickListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
