/*
 * Reports a long press on an attachment to the chat record item's listener, passing the pressed
 * view, the item's current message and the attachment given at construction.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordAttachmentOptionsLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;
    public final Attachment attachment;

    public ChatRecordAttachmentOptionsLongClick(ChatRecordItemView itemView, Attachment attachment) {
        this.itemView = itemView;
        this.attachment = attachment;
    }

    /**
     * The press is consumed only when a listener exists; otherwise false leaves normal long-press
     * handling in place.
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
