/*
 * Handles a dialog button by forwarding a confirmed attachment deletion to
 * MissionListFragment.deleteAttachmentFor. It passes the owner, list position, type and attachment
 * captured when the dialog was built.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentDeleteListener implements DialogInterface.OnClickListener {
    public final MissionListFragment owner;
    public final int itemPosition;
    public final int type;
    public final Attachment attachment;

    public AttachmentDeleteListener(MissionListFragment owner, int itemPosition, int type, Attachment attachment) {
        this.owner = owner;
        this.itemPosition = itemPosition;
        this.type = type;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button in which is ignored, so any button this listener is attached to
        // deletes.
        MissionListFragment.deleteAttachmentFor(owner, itemPosition, type, attachment);
    }
}
