/*
 * Long-press handler that reports the press to the chat record item's listener with the item's
 * message and no attachment.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordFooterLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordFooterLongClick(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The listener receives the item's content view rather than v, the view that was actually
     * pressed, so its anchor is the content view.
     */
    @Override
    public boolean onLongClick(View v) {
        if (ChatRecordItemView.getListener(itemView) != null) {
            ChatRecordItemView.getListener(itemView).onItemLongClick((View) ChatRecordItemView.getContentView(itemView), ChatRecordItemView.getMessage(itemView), (Attachment) null);
            return true;
        }
        return false;
    }
}
