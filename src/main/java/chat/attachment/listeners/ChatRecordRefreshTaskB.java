package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

/**
 * Load callback finished: hides the loading view and refreshes the records.
 */
public class ChatRecordRefreshTaskB implements Runnable {
    public final ChatRecordItemView.LoadCallback holder;

    public ChatRecordRefreshTaskB(ChatRecordItemView.LoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ChatRecordItemView.getLoadingView(holder.this$0).setVisibility(View.GONE);
        ChatRecordItemView.getAdapter(holder.this$0).notifyDataSetChanged();
    }
}
