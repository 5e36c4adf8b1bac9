/*
 * Runnable for an image message holder that hides the item's loading view and then calls
 * notifyDataSetChanged on the item's adapter; both must be non-null when it runs.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class ChatRecordRefreshTaskA implements Runnable {
    public final ChatRecordItemView.ImageMessageCallback holder;

    public ChatRecordRefreshTaskA(ChatRecordItemView.ImageMessageCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ChatRecordItemView.getLoadingView(holder.getItemView()).setVisibility(View.GONE);
        ChatRecordItemView.getAdapter(holder.getItemView()).notifyDataSetChanged();
    }
}
