/*
 * Downloads a message's attachment through the chat SDK's chat manager on a background thread. It
 * then posts a ChatListUpdateEvent on the main thread so subscribers can redraw the chat list.
 */
package app.chat.group2;

import android.os.AsyncTask;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ChatListUpdateEvent;

public class DownloadAttachmentTask2 extends AsyncTask<Void, Void, Void> {

    public final ChatRoomFragment fragment;

    public final EMMessage message;

    public DownloadAttachmentTask2(ChatRoomFragment chatRoomFragment, EMMessage eMMessage) {
        fragment = chatRoomFragment;
        message = eMMessage;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Runs inside doInBackground, so a slow download does not block the UI thread.
        EMClient.getInstance().chatManager().downloadAttachment(message);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        EventBus.getDefault().post(new ChatListUpdateEvent());
    }
}
