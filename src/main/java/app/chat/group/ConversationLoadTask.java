/*
 * Work units for ConversationManager's conversation list. A ConversationLoadTask runs on a
 * LoadHelper loader thread, builds a ConversationInfo from one conversation plus the shared
 * message and unread lists, and appends it to the shared info list. notifyWaiters takes that same
 * list as its monitor. UnreadCountTask sets ConversationManager's loading flag around a background
 * pass over every conversation. At the end it records the sync time, posts the merged unread total
 * and refreshes the worker helper.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.util.Log;

import app.chat.model.ConversationWrapper;
import app.common.module.chat.text.LoadHelper;
import app.email.common.BadgeManager;

import chat.info.event.UnreadCountEvent;
import chat.text.ConversationRepo;

import com.elnoren.mobile.chat.ConversationInfo;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds one conversation entry on a loader thread and wakes threads waiting on the shared list;
 * UnreadCountTask counts the unread messages of all conversations.
 */
public class ConversationLoadTask extends LoadHelper.LoadTask {

    public final ConversationManager manager;
    public final ConversationWrapper conversation;
    public final List messageList;
    public final List unreadList;
    public final List infoList;

    public ConversationLoadTask(ConversationManager manager, ConversationWrapper conversation, List messageList, List unreadList, List infoList) {
        this.manager = manager;
        this.conversation = conversation;
        this.messageList = messageList;
        this.unreadList = unreadList;
        this.infoList = infoList;
    }

    @Override
    public void notifyWaiters() {
        synchronized (infoList) {
            Log.d("ConversationManager", "list_conversation.notifyAll():");
            infoList.notifyAll();
        }
    }

    @Override
    public void loadConversationInfo() {
        Thread.currentThread().setName("conversation_list_loadhelper");
        ConversationInfo conversationInfo = ConversationManager.buildConversationInfo(manager, conversation, messageList, unreadList);
        // A null result, or an entry whose type is 0 or below, is not added to the list.
        if (conversationInfo != null && conversationInfo.getType() > 0) {
            infoList.add(conversationInfo);
        }
    }

    public static class UnreadCountTask extends AsyncTask<Void, Void, Integer> {
        public final ConversationManager owner;

        public UnreadCountTask(ConversationManager owner) {
            this.owner = owner;
        }

        /**
         * Chat rooms and conversations ConversationManager excludes are skipped, and only positive
         * unread counts are summed. A failed or empty query returns 0 without syncing any ids.
         */
        @Override
        public Integer doInBackground(Void... args) {
            List<ConversationWrapper> convos;
            int total = 0;
            try {
                convos = ConversationRepo.getAllConversations();
            } catch (Exception e) {
                e.printStackTrace();
                convos = null;
            }
            if (convos != null && !convos.isEmpty()) {
                List<String> newIds = new ArrayList<>();
                for (ConversationWrapper wrapper : convos) {
                    if (wrapper.getConversation().getType() == EMConversation.EMConversationType.ChatRoom) {
                        continue;
                    }
                    if (ConversationManager.isExcluded(owner, wrapper)) continue;
                    if (wrapper.isGroup() && ChatManager.getGroupInfo(wrapper.getConversationId()) == null) {
                        newIds.add(wrapper.getConversationId());
                    }
                    if (wrapper.getUnreadCount() > 0) {
                        total += wrapper.getUnreadCount();
                    }
                }
                // Ids of groups with no GroupCache entry go to syncConversationIds, even when the
                // list is empty.
                ConversationManager.syncConversationIds(owner, newIds);
                return total;
            }
            return 0;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ConversationManager.setLoading(owner, true);
        }

        @Override
        public void onPostExecute(Integer total) {
            ConversationManager.setLoading(owner, false);
            ConversationManager.setLastSyncTime(owner, System.currentTimeMillis());
            int merged = total + ConversationManager.getUnreadCounter(owner).getTotalCount()
                    + (ConversationManager.getUnreadCounter(owner).isBadgeEnabled()
                    ? BadgeManager.getInstance(ConversationManager.getContext(owner)).getBadgeCount() : 0);
            EventBus.getDefault().post(new UnreadCountEvent(merged));
            ConversationManager.getWorkerHelper(owner).refresh();
        }
    }
}
