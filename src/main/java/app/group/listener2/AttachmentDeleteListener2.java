/*
 * Dialog button listener that deletes one attachment through MissionListFragment.deleteAttachment.
 * It uses the position, index and attachment captured when the dialog was built.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentDeleteListener2 implements DialogInterface.OnClickListener {

    public final MissionListFragment owner;
    public final int position;
    public final int index;
    public final Attachment attachment;

    public AttachmentDeleteListener2(MissionListFragment owner, int position, int index, Attachment attachment) {
        this.owner = owner;
        this.position = position;
        this.index = index;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any dialog button this listener is attached to
        // triggers the delete.
        MissionListFragment.deleteAttachment(owner, position, index, attachment);
    }
}
