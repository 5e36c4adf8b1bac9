/*
 * Runnable for a message status holder that first hides the item's loading view and then refreshes
 * the item's adapter; the adapter must exist by the time the task runs.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordRefreshTaskB implements Runnable {
    public final ChatRecordItemView.MessageStatusCallback holder;

    public ChatRecordRefreshTaskB(ChatRecordItemView.MessageStatusCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ChatRecordItemView.getLoadingView(holder.getItemView()).setVisibility(View.GONE);
        ChatRecordItemView.getAdapter(holder.getItemView()).notifyDataSetChanged();
    }
}
