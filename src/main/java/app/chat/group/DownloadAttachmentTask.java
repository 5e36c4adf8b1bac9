/*
 * Downloads a message's attachment through the chat SDK off the UI thread, then posts a
 * ChatListUpdateEvent on the UI thread so listeners can redraw the chat list. The event is posted
 * once the download call has returned, whatever it did.
 */
package app.chat.group;

import android.os.AsyncTask;

import app.chat.event.ChatListUpdateEvent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

public final class DownloadAttachmentTask extends AsyncTask<Void, Void, Void> {
    public final EMMessage message;

    public DownloadAttachmentTask(EMMessage message) {
        this.message = message;
    }

    @Override
    public Void doInBackground(Void... voids) {
        EMClient.getInstance().chatManager().downloadAttachment(message);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        EventBus.getDefault().post(new ChatListUpdateEvent());
    }
}
