/*
 * Long-press handler that sends the pressed view and the item's message to the item's listener,
 * passing a null attachment.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordSaveLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordSaveLongClick(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * True consumes the press; without a listener the press passes through.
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
