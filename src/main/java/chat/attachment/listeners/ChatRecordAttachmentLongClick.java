/*
 * Forwards a long press on an attachment inside a chat record item to that item's listener,
 * together with the item's message and the attachment captured at construction.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordAttachmentLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;
    public final Attachment attachment;

    public ChatRecordAttachmentLongClick(ChatRecordItemView itemView, Attachment attachment) {
        this.itemView = itemView;
        this.attachment = attachment;
    }

    /**
     * The listener is fetched when the press happens. Returning true consumes the long press; with
     * no listener it returns false, so the view keeps its default long-press handling.
     */
    @Override
    public boolean onLongClick(View v) {
        if (ChatRecordItemView.getListener(itemView) != null) {
            ChatRecordItemView.getListener(itemView).onItemLongClick(v, ChatRecordItemView.getMessage(itemView), attachment);
            return true;
        }
        return false;
    }
}
