/*
 * Cancel handler for the web-viewer replay dialog in LiveAttachmentClickListener2; the click only
 * dismisses that dialog.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

public class LiveDialogDismissListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public LiveDialogDismissListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
