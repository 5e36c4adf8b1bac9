/*
 * Waits 200 ms off the main thread, then asks the activity's message counter for an unread summary
 * of the conversation. A non-empty summary shows the unread tip with the count given at
 * construction, makes the activity the tip's click listener and clears the counter's unread cache.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class UnreadCountTask extends AsyncTask<Void, Void, String> {
    public final int unreadCount;
    public final String conversationId;
    public final ChattingActivity activity;

    public UnreadCountTask(ChattingActivity activity, String conversationId, int unreadCount) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.unreadCount = unreadCount;
    }

    @Override
    public String doInBackground(Void... voids) {
        SystemClock.sleep(200);
        return this.activity.messageCounter.getUnreadSummary(this.conversationId, this.unreadCount);
    }

    @Override
    public void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            ChattingActivity.getUnreadTip(activity).setVisibility(View.VISIBLE);
            // The tip text uses the constructor's count, not the summary string; for example, a
            // count of 12 produces "12条未读消息".
            String tip = String.format("%d条未读消息", unreadCount);
            ChattingActivity.getUnreadTip(activity).setText(tip);
            ChattingActivity.getUnreadTip(activity).setOnClickListener(activity);
            this.activity.messageCounter.clearUnreadCache();
        }
    }
}
