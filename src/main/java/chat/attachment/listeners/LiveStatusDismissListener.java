package chat.attachment.listeners;

import android.content.DialogInterface;

/**
 * Closes the "broadcasting on another device" notice that LiveAttachmentClickListener2 shows for
 * live status 1; the click only dismisses it.
 */
public class LiveStatusDismissListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public LiveStatusDismissListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
