/*
 * Background job that takes every group from GroupCache, sorts the list when refresh is set,
 * filters it by chatId through ConversationManager.filterGroups, and posts the result to the given
 * LiveData through postGroups.
 */
package app.chat.group;

import android.arch.lifecycle.MutableLiveData;

import app.chat.model.GroupWrapper;

import java.util.List;

public class MessageLoadRunnable implements Runnable {

    public final ConversationManager owner;
    public final boolean refresh;
    public final String chatId;
    public final MutableLiveData result;

    public MessageLoadRunnable(ConversationManager owner, boolean refresh, String chatId, MutableLiveData result) {
        this.owner = owner;
        this.refresh = refresh;
        this.chatId = chatId;
        this.result = result;
    }

    @Override
    public void run() {
        // This never reloads from the server and works only on the cache as it stands.
        List<GroupWrapper> groupItems = GroupCache.getInstance().getAllGroupItems();
        if (refresh) {
            ConversationManager.sortGroups(owner, groupItems);
        }
        List<GroupWrapper> resultList = owner.filterGroups(groupItems, chatId);
        owner.postGroups(resultList, result);
    }
}
