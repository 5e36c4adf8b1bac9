/*
 * Hooks into an attachment layout for one reply row. It holds the row and its reply, and on each
 * intercepted attachment event it calls the row's showPopupMenu with the row's content layout,
 * content view and cover.
 */
package app.main.mobile.note.listener;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

/**
 * A long press on one of the reply's attachments opens the reply's menu.
 */
public class AttachmentLongClickListener implements AttachmentViewLayout.AttachmentInterceptor {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public AttachmentLongClickListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public boolean intercept(boolean hasAttachment, AttachmentView attachmentView) {
        // Neither hasAttachment nor the pressed view changes the outcome: every intercepted event
        // shows the same menu for the whole reply.
        replyItem.showPopupMenu(reply, null, replyItem.replyContentLayout, replyItem.replyContent, replyItem.cover);
        // Handled here, so the attachment does not open as well.
        return true;
    }
}
