/*
 * Turns a chat conversation into attachments for an AttachmentListHolder. convert wraps the one
 * attachment that ForwardHelper builds from the conversation in a new list, and getItemClass
 * reports ConversationInfo as the item type this converter accepts.
 */
package app.note.detail;

import app.chat.forward.ForwardHelper;
import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter2 implements AttachmentListHolder.AttachmentConverter<ConversationInfo> {
    public final NoteEditFragment parent;

    public AttachmentConverter2(NoteEditFragment noteEditFragment) {
        this.parent = noteEditFragment;
    }

    @Override
    public List<Attachment> convert(ConversationInfo conversationInfo) {
        // Each conversation yields exactly one attachment, so the returned list always holds one
        // element.
        Attachment attachment = ForwardHelper.fromConversation(conversationInfo);
        List<Attachment> attachmentList = new ArrayList<>();
        attachmentList.add(attachment);
        return attachmentList;
    }

    @Override
    public Class<ConversationInfo> getItemClass() {
        return ConversationInfo.class;
    }
}
