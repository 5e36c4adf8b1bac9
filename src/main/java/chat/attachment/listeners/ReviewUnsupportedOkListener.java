package chat.attachment.listeners;

import android.content.DialogInterface;

/**
 * Closes the dialog saying that the ended live has no replay.
 */
public class ReviewUnsupportedOkListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public ReviewUnsupportedOkListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
