/*
 * Adds each conversation in a folder cache to the host's conversation manager and then announces
 * the change. For each cached id, the background step looks up the matching conversation in the
 * SDK chat manager and skips ids with no conversation there. Once all are done, a
 * ConversationChangedEvent is posted on the default EventBus from the main thread. The event is
 * posted even when nothing was added.
 */
package app.chat.group2;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ConversationChangedEvent;

public class FolderConversationsLoadTask extends AsyncTask<Void, Void, Void> {
    public final ConversationFragment host;
    public final ConversationFolderManager.FolderCache cache;

    public FolderConversationsLoadTask(ConversationFragment host, ConversationFolderManager.FolderCache cache) {
        this.host = host;
        this.cache = cache;
    }

    @Override
    public Void doInBackground(Void... params) {
        for (ConversationInfo conversationInfo : cache.conversionInfoList) {
            EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(conversationInfo.getId());
            if (emConversation != null) {
                host.conversationManager.addConversation(emConversation);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Subscribers are told only after the whole loop has finished, so they see every added
        // conversation at once.
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
