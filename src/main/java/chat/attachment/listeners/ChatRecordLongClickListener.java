/*
 * Long-press handler for a chat record. It marks the shared ChatRecordCallback as consumed and
 * forwards the item's content view and record to the adapter's onRecordLongClick.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;


public class ChatRecordLongClickListener implements View.OnLongClickListener {
    public final ChatRecordItemView view;
    public final ChatRecordCallback selectState;

    public ChatRecordLongClickListener(ChatRecordItemView view, ChatRecordCallback selectState) {
        this.view = view;
        this.selectState = selectState;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without an adapter it returns false, so the press is not consumed. The consumed flag is
        // set before the adapter call, so it is already true while the adapter handles the press.
        if (ChatRecordItemView.getAdapter(view) != null) {
            selectState.consumed = true;
            ChatRecordItemView.getAdapter(view).onRecordLongClick(ChatRecordItemView.getContentView(view), ChatRecordItemView.getRecord(view), null);
            return true;
        }
        return false;
    }
}
