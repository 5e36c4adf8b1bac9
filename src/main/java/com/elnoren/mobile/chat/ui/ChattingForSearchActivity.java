/*
 * Opens a chat at a message picked from search results. Before the base chat screen builds its
 * list, preloadFoundMessage reads the conversation from the found message's time onward into
 * memory and keeps that message's id. Each later list refresh passes the id to
 * scrollToFoundMessage, which posts one move to it once rows exist and then clears the id.
 * Preloading must run before super.onCreate, so the list is first built over the loaded messages.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.chat.group.ChatMessageList;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The chat screen opened from a search result: the messages from the found one ("firstMsgTime")
 * to the newest are read in, and the list is shown at the found message.
 */
public class ChattingForSearchActivity extends ChattingActivity {

    /** The found message, until the list has been moved to it. */
    private String targetMsgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the messages are already in memory when the base screen
        // first fills its list.
        targetMsgId = preloadFoundMessage(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The returned value replaces the id: it stays set while the list is still empty and
        // becomes null once the move is posted, so only the first refresh that has rows scrolls.
        targetMsgId = scrollToFoundMessage(chatList, targetMsgId);
    }

    /**
     * Reads the conversation named in the intent from the found message's time up to the newest
     * one, so the found message is in the list; returns its id, or null when there is none.
     */
    public static String preloadFoundMessage(Intent intent) {
        long firstMsgTime = intent.getLongExtra("firstMsgTime", 0L);
        String groupId = intent.getStringExtra("imGroupName");
        boolean group = !TextUtils.isEmpty(groupId);
        String chatId = group ? groupId : intent.getStringExtra("imUsername");
        // A missing time (the default 0) or a missing chat id means there is nothing to find, so
        // nothing is preloaded.
        if (firstMsgTime <= 0 || TextUtils.isEmpty(chatId)) {
            return null;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId,
                group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        // The search starts one millisecond early so that a message stamped exactly firstMsgTime
        // is included, which makes newer.get(0) the found message; e.g. firstMsgTime 1000 searches
        // from 999.
        List<EMMessage> newer = conversation.searchMsgFromDB(firstMsgTime - 1, Integer.MAX_VALUE,
                EMConversation.EMSearchDirection.DOWN);
        if (newer == null || newer.isEmpty()) {
            return null;
        }
        // Memory is extended only when it holds fewer messages than the found range; it then asks
        // for that count plus one PAGE_SIZE, e.g. 30 found and a page of 20 loads 50.
        if (conversation.getAllMessages().size() < newer.size()) {
            conversation.loadMoreMsgFromDB(null, newer.size() + ChatMessageList.PAGE_SIZE);
        }
        return newer.get(0).getMsgId();
    }

    /**
     * Once the rows are in, moves the list to the found message, after the list's own scroll to
     * the bottom; returns what is still to be done (null once it is scheduled).
     */
    public static String scrollToFoundMessage(ChatMessageList list, String msgId) {
        // With nothing to scroll, or no rows yet, the id is handed back unchanged so the next
        // notifyDataSetChanged tries again.
        if (msgId == null || list == null || ChatMessageList.getMessageList(list).isEmpty()) {
            return msgId;
        }
        ChatMessageList.getHandler(list).sendMessageDelayed(
                ChatMessageList.getHandler(list).obtainMessage(4, msgId), 300);
        return null;
    }
}
