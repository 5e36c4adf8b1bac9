package chat.attachment.listeners;

import android.content.DialogInterface;

/**
 * Closes the dialog saying that this live is already being watched.
 */
public class LiveWatchingOkListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public LiveWatchingOkListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
