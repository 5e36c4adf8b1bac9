/*
 * Reports a long press to the item's listener through onTextLongClick, with the holder's text
 * view, the message and the text captured at construction.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordTextLongClick implements View.OnLongClickListener {
    public final ChatRecordItemView itemView;
    public final String text;

    public ChatRecordTextLongClick(ChatRecordItemView itemView, String text) {
        this.itemView = itemView;
        this.text = text;
    }

    /**
     * The view passed on is the view holder's textView, not v, so the listener gets the text view
     * even if the press landed on another view using this handler.
     */
    @Override
    public boolean onLongClick(View v) {
        if (ChatRecordItemView.getListener(itemView) != null) {
            ChatRecordItemView.getListener(itemView).onTextLongClick(ChatRecordItemView.getViewHolder(itemView).textView, ChatRecordItemView.getMessage(itemView), text);
            return true;
        }
        return false;
    }
}
