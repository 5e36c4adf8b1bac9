package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

/**
 * Dialog confirm handler that removes the captured attachment. It runs whichever button was
 * pressed.
 */
public class AttachmentRemoveListener implements DialogInterface.OnClickListener {
    public final ClassMissionFragment owner;
    public final Attachment attachment;

    public AttachmentRemoveListener(ClassMissionFragment owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassMissionFragment.deleteAttachment(owner, attachment);
    }
}
