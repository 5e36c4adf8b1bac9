/*
 * Long-press handler that reports the pressed view and the item's message to the item's listener,
 * with no attachment.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordRevokeLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordRevokeLongClick(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Consumes the press when a listener exists; returns false otherwise so default handling
     * applies.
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
