/*
 * Builds the ordered list of conversation ids held in a folder cache and hands it to the host's
 * message manager. The ids are collected in the background in the same order as
 * cache.conversionInfoList. On the main thread they are passed on only if the host is not
 * finishing. An empty cache yields an empty list, which is still passed on.
 */
package app.chat.group2;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

import java.util.ArrayList;
import java.util.List;

public class FolderConversationIdsTask extends AsyncTask<Void, Void, List<String>> {
    public final ConversationFragment host;
    public final ConversationFolderManager.FolderCache cache;

    public FolderConversationIdsTask(ConversationFragment host, ConversationFolderManager.FolderCache cache) {
        this.host = host;
        this.cache = cache;
    }

    @Override
    public List<String> doInBackground(Void... params) {
        List<String> result = new ArrayList<>();
        for (ConversationInfo conversationInfo : cache.conversionInfoList) {
            result.add(conversationInfo.getId());
        }
        return result;
    }

    @Override
    public void onPostExecute(List<String> orderList) {
        // A finishing host is skipped so that its message manager is not loaded after teardown.
        if (host.isFinishing()) {
            return;
        }
        ConversationFragment.getMessageManager(host).loadConversationIds(orderList);
    }
}
