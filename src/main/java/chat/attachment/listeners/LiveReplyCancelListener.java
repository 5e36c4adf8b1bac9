package chat.attachment.listeners;

import android.content.DialogInterface;

/**
 * Cancel button of the replay dialog: closes it without playing.
 */
public class LiveReplyCancelListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public LiveReplyCancelListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
