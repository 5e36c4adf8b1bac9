/*
 * Dialog button handler that forwards a confirmed attachment deletion to
 * ClassMissionListFragment.requestDeleteAttachment, passing the owner, index, position and
 * attachment captured when the dialog was built. The dialog and the pressed button index are never
 * read, so every button wired to it sends the same request.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentDeleteListener2 implements DialogInterface.OnClickListener {
    public final ClassMissionListFragment owner;
    public final int index;
    public final int position;
    public final Attachment attachment;

    public AttachmentDeleteListener2(ClassMissionListFragment owner, int index, int position, Attachment attachment) {
        this.owner = owner;
        this.index = index;
        this.position = position;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassMissionListFragment.requestDeleteAttachment(owner, index, position, attachment);
    }
}
