package chat.attachment.listeners;

import android.content.DialogInterface;

/**
 * Closes the dialog shown when the ended live has no replay address.
 */
public class ReviewUrlMissingOkListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public ReviewUrlMissingOkListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
