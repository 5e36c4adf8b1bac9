/*
 * Dialog button handler whose action is fixed at construction. With confirm true it cancels
 * AttachmentActivity's running task if there is one; otherwise it calls exit on the activity.
 */
package app.chat.forward;

import android.content.DialogInterface;

public class SelectionConfirmListener implements DialogInterface.OnClickListener {

    public final AttachmentActivity owner;
    public final boolean confirm;

    public SelectionConfirmListener(AttachmentActivity attachmentActivity, boolean confirm) {
        this.owner = attachmentActivity;
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (confirm) {
            if (AttachmentActivity.getRunningTask(owner) != null) {
                AttachmentActivity.getRunningTask(owner).cancel();
            }
        } else {
            owner.exit();
        }
    }
}
