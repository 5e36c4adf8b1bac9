/*
 * Turns a pull-to-refresh on the chat record list into a reload task run on the activity's
 * executor.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.widget.ChatRecordListView;

public class ChatRecordRefreshListener implements ChatRecordListView.OnRefreshListener {

    public final ChattingActivity activity;

    public ChatRecordRefreshListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A new task is built on every refresh because an AsyncTask can run only once.
        new ChatReloadTask(this).executeOnExecutor(activity.executor, new Void[0]);
    }
}
