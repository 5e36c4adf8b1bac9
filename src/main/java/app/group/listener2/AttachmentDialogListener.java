/*
 * Dialog button handler that ignores which button was pressed and passes the owning fragment and
 * the attachment captured at construction to MissionListFragment.handleAttachment.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentDialogListener implements DialogInterface.OnClickListener {
    public final MissionListFragment owner;
    public final Attachment attachment;

    public AttachmentDialogListener(MissionListFragment handler, Attachment attachment) {
        this.owner = handler;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MissionListFragment.handleAttachment(owner, attachment);
    }
}
