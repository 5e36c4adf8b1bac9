/*
 * Dialog button handler that resets the AttachmentActivity state and then calls loadData with 1;
 * the reset runs first, so the load starts from the cleared state.
 */
package app.chat.forward;

import android.content.DialogInterface;

public class ResetClickListener implements DialogInterface.OnClickListener {

    public final AttachmentActivity owner;

    public ResetClickListener(AttachmentActivity attachmentActivity) {
        this.owner = attachmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AttachmentActivity.resetState(owner);
        owner.loadData(1);
    }

}
