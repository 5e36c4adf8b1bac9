package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

/**
 * Posted after a download finishes: hides the loading view and refreshes the record list.
 */
public class ChatRecordRefreshTaskA implements Runnable {
    public final ChatRecordItemView.DownloadCallback holder;

    public ChatRecordRefreshTaskA(ChatRecordItemView.DownloadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ChatRecordItemView.getLoadingView(holder.this$0).setVisibility(View.GONE);
        ChatRecordItemView.getAdapter(holder.this$0).notifyDataSetChanged();
    }
}
