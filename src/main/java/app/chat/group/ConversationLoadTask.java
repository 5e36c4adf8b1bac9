package app.chat.group;

import android.util.Log;

import app.chat.model.ConversationWrapper;
import app.common.module.chat.text.LoadHelper;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

/**
 * Builds one conversation entry on a loader thread and wakes threads waiting on the shared list.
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
        // Entries that are null or have a type of zero or less are left out of the list.
        ConversationInfo conversationInfo = ConversationManager.buildConversationInfo(manager, conversation, messageList, unreadList);
        if (conversationInfo != null && conversationInfo.getType() > 0) {
            infoList.add(conversationInfo);
        }
    }
}
