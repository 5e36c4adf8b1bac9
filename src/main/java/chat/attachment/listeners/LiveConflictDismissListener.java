/*
 * Closes the "broadcasting on another device" notice that LiveAttachmentClickListener2 shows for
 * mode type 1; the click only dismisses it.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

public class LiveConflictDismissListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public LiveConflictDismissListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
