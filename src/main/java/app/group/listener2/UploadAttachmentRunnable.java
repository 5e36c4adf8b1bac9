/*
 * Hands one upload attachment to the voice upload manager's queue, obtained through the
 * create-topic controller's context, packaged as a Runnable so the enqueue can be posted and run
 * later.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.UploadAttachment;

import app.chat.group.VoiceUploadManager;

public class UploadAttachmentRunnable implements Runnable {
    public final CreateTopicController owner;
    public final UploadAttachment attachment;

    public UploadAttachmentRunnable(CreateTopicController owner, UploadAttachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        VoiceUploadManager.getInstance(owner.context).enqueueAttachment(attachment);
    }
}
