/*
 * Downloads a message's attachment through the Hyphenate chat manager on a background thread and,
 * when done, posts a ChatListUpdateEvent on the default EventBus so chat lists refresh.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.chat.event.ChatListUpdateEvent;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

public class DownloadAttachmentTask extends AsyncTask<Void, Void, Void> {

    public final ChattingActivity activity;
    public final EMMessage message;

    public DownloadAttachmentTask(ChattingActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // The event posted in onPostExecute does not depend on this call's outcome; it is sent
        // once doInBackground returns.
        EMClient.getInstance().chatManager().downloadAttachment(message);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // 附件下载完成后通知列表刷新
        EventBus.getDefault().post(new ChatListUpdateEvent());
    }
}
