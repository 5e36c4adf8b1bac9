/*
 * Dialog button handler that hands the attachment captured at construction to
 * ClassMissionListFragment.deleteAttachment. The clicked button index is not consulted, so every
 * click performs the same removal.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentRemoveListener implements DialogInterface.OnClickListener {
    public final ClassMissionListFragment owner;
    public final Attachment attachment;

    public AttachmentRemoveListener(ClassMissionListFragment owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassMissionListFragment.deleteAttachment(owner, attachment);
    }
}
