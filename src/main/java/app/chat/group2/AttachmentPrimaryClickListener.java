/*
 * Click handler that forwards a tap on an attachment view to ChatRoomFragment.openAttachment,
 * passing the fragment, message and attachment it captured when it was built.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.hyphenate.chat.EMMessage;

public class AttachmentPrimaryClickListener implements View.OnClickListener {
    public final EMMessage message;
    public final Attachment attachment;
    public final ChatRoomFragment owner;

    public AttachmentPrimaryClickListener(ChatRoomFragment owner, EMMessage message, Attachment attachment) {
        this.owner = owner;
        this.message = message;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        ChatRoomFragment.openAttachment(owner, message, attachment);
    }
}
