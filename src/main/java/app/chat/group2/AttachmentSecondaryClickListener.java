/*
 * Click handler that keeps a fragment, message and attachment from its constructor and, on each
 * tap, hands them to ChatRoomFragment.openAttachmentSecondary; the tapped view itself is ignored.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.hyphenate.chat.EMMessage;

public class AttachmentSecondaryClickListener implements View.OnClickListener {
    public final EMMessage message;
    public final Attachment attachment;
    public final ChatRoomFragment owner;

    public AttachmentSecondaryClickListener(ChatRoomFragment owner, EMMessage message, Attachment attachment) {
        this.owner = owner;
        this.message = message;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        ChatRoomFragment.openAttachmentSecondary(owner, message, attachment);
    }
}
