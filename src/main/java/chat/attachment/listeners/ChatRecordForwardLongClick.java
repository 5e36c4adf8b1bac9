/*
 * Long-press handler that passes the pressed view and the item's message to the item's listener,
 * with a null attachment.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordForwardLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordForwardLongClick(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Returns true only when a listener took the press; otherwise the default handling runs.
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
