/*
 * Long-press handler that hands the pressed view and the item's message to the item's listener,
 * with the attachment argument explicitly null.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordCopyLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordCopyLongClick(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * True marks the press as consumed; without a listener the press is not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (ChatRecordItemView.getListener(itemView) != null) {
            ChatRecordItemView.getListener(itemView).onItemLongClick(v, ChatRecordItemView.getMessage(itemView), (Attachment) null);
            return true;
        }
        return false;
    }
}
