/*
 * Holds the rows of one SDK conversation and drives their reloads. Each load method sets loading
 * and hands a different work object to RunOnBackgroundTask. Chat room history comes through
 * ChatApi, with RecordResponseParser as its converter, and scheduleRefresh posts a refresh onto
 * handler. Sending and revoking attach status callbacks that post row redraws to that same
 * handler. Tasks, parser, observers and callbacks are all given this list, and the static
 * accessors expose its private fields (messageList, pendingLoadCount, loading) to code that holds
 * it.
 */
package app.chat.group;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import app.net.livedata.ApiBuilder;
import chat.info.ChatConstants;
import chat.info.ChatMessageItem;
import chat.info.api.ChatApi;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.DataChatRecord;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of one conversation as a list of rows (ChatMessageItem): loads the stored
 * messages off the main thread, pages older chat room history in from the server, keeps the list
 * view's scroll position, and refreshes rows when a sent message changes state. The screen that
 * shows the rows is its presenter.
 */
public class ChatMessageList {

    /** The screen showing the rows. */
    public interface Presenter {
        void notifyDataSetChanged();

        void setEmptyState(boolean empty);
    }

    /** Page size of the chat room history. */
    public static final int PAGE_SIZE = 20;

    private final Context context;
    private final ListView listView;
    private final Presenter presenter;
    private final EMConversation conversation;
    /**
     * Built around this list. scheduleRefresh and SendStatusCallback post onto it, so their work
     * runs in the order it was posted.
     */
    private final ChatListHandler handler;
    /**
     * The rows in memory, in the same order as the list view's rows after the header views
     * (scrollToMessage adds getHeaderViewsCount). The timestamp of row 0 anchors the next history
     * page.
     */
    private final List<ChatMessageItem> messageList = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Built on the first loadHistory call and reused for every later page.
     */
    private ChatApi chatApi;
    private int pendingLoadCount;
    /**
     * Every load method here sets this to true, and only setLoading clears it, so it stays true
     * until a helper calls setLoading.
     */
    private boolean loading;

    public ChatMessageList(Context context, ListView listView, Presenter presenter, String conversationId) {
        this.context = context;
        this.listView = listView;
        this.presenter = presenter;
        this.conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        this.handler = new ChatListHandler(this);
    }

    /**
     * The static accessors below hand the private fields to helpers. getConversationOf and
     * getConversation return the same object, and so do getChatContext and getHostContext.
     * getViewContext reads the list view's own context.
     */
    public static EMConversation getConversationOf(ChatMessageList list) {
        return list.conversation;
    }

    public static EMConversation getConversation(ChatMessageList list) {
        return list.conversation;
    }

    public static ChatListHandler getHandler(ChatMessageList list) {
        return list.handler;
    }

    public static List<ChatMessageItem> getMessageList(ChatMessageList list) {
        return list.messageList;
    }

    public static ListView getListView(ChatMessageList list) {
        return list.listView;
    }

    public static int getPendingLoadCount(ChatMessageList list) {
        return list.pendingLoadCount;
    }

    public static void setPendingLoadCount(ChatMessageList list, int count) {
        list.pendingLoadCount = count;
    }

    public static Context getChatContext(ChatMessageList list) {
        return list.context;
    }

    public static Context getViewContext(ChatMessageList list) {
        return list.listView.getContext();
    }

    public static Context getHostContext(ChatMessageList list) {
        return list.context;
    }

    public static Presenter getPresenter(ChatMessageList list) {
        return list.presenter;
    }

    public static void setLoading(ChatMessageList list, boolean loading) {
        list.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads the conversation's stored messages and scrolls to the newest one. */
    public void loadMessages() {
        // Each load method sets loading before starting its task, so isLoading is already true
        // when the method returns. The four load methods differ only in the work object they hand
        // to RunOnBackgroundTask.
        loading = true;
        new RunOnBackgroundTask(this, new MessageLoadTask2(this)).execute();
    }

    /** Reloads the rows, keeping the view on the rows shown before. */
    public void refreshMessages() {
        loading = true;
        new RunOnBackgroundTask(this, new MessageRefreshTask(this)).execute();
    }

    /** Reloads the rows without touching the scroll position. */
    public void reloadMessages() {
        loading = true;
        new RunOnBackgroundTask(this, new MessageLoadTask(this)).execute();
    }

    /** Reloads the rows and then scrolls to the given message. */
    public void showMessage(String messageId) {
        loading = true;
        new RunOnBackgroundTask(this, new ChatRefreshTask2(this, messageId)).execute();
    }

    /** A refresh once the history has been stored. */
    public void scheduleRefresh() {
        // The refresh is posted rather than called, so it runs on the handler's thread after any
        // work already queued there, even when the caller is the code that stored the history.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshMessages();
            }
        });
    }

    /**
     * Asks the server for the page of chat room history before the oldest row shown. Parsed
     * records are stored in the conversation by the response parser, which then refreshes the list.
     */
    public void loadHistory(LifecycleOwner owner, Observer observer) {
        if (chatApi == null) {
            // The API is built lazily, with a converter that holds this list, so parsed pages can
            // be written back into this conversation.
            chatApi = new ApiBuilder()
                    .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                    .converter(new RecordResponseParser(this))
                    .apiService(ChatApi.class);
        }
        // Rows are oldest first, so index 0 is the oldest. Example: rows at 1000, 2000 and 3000
        // ask for up to PAGE_SIZE (20) records before 1000. With no rows, the page ends at the
        // current time.
        long before = messageList.isEmpty() ? System.currentTimeMillis() : messageList.get(0).timestamp;
        // Nothing in this method resets loading; that is left to the helpers given this list.
        loading = true;
        // ChatRecordObserver gets both the list and the caller's observer, and is observed with
        // the owner's lifecycle.
        chatApi.getChatRoomHistory(conversation.conversationId(), before, PAGE_SIZE)
                .observe(owner, new ChatRecordObserver(this, observer));
    }

    /** Takes a message back: the revoke command goes to the other side and the list is refreshed. */
    public void revokeMessage(EMMessage message, boolean removeLocally) {
        // The command copies the revoked message's recipient and chat type, so it goes to the same
        // chat. It names the message only by its id, stored under KEY_MSG_ID.
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new com.hyphenate.chat.EMCmdMessageBody(ChatConstants.REVOKE_FLAG));
        cmd.setTo(message.getTo());
        cmd.setChatType(message.getChatType());
        cmd.setAttribute(ChatCmdHandler.KEY_MSG_ID, message.getMsgId());
        // What follows the send (local removal when removeLocally is set, and the refresh) is up
        // to SendMessageCallback, which gets the original message.
        cmd.setMessageStatusCallback(new SendMessageCallback(this, removeLocally, message));
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }

    /** Stores the state of a message being sent and redraws its row as it changes. */
    public void watchSending(EMMessage message) {
        // This only attaches the callback; sending the message is left to the caller.
        message.setMessageStatusCallback(new SendStatusCallback(message));
    }

    /** Sends a message; once it is through the rows are reloaded (or only refreshed). */
    public void sendMessage(EMMessage message, boolean reloadAfter) {
        // The callback is attached before sendMessage, so the status changes of this send reach
        // it.
        message.setMessageStatusCallback(new ChatSyncCallback(this, reloadAfter));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public static List<ChatMessageItem> convertMessages(ChatMessageList list, List<EMMessage> messages) {
        // A null input gives an empty list. Otherwise there is one row per message, in input
        // order, command messages included.
        List<ChatMessageItem> items = new ArrayList<>();
        if (messages == null) {
            return items;
        }
        for (EMMessage message : messages) {
            items.add(list.toItem(message));
        }
        return items;
    }

    /** Like convertMessages, but leaves out command messages. */
    public static List<ChatMessageItem> processMessages(ChatMessageList list, List<EMMessage> messages) {
        List<ChatMessageItem> items = new ArrayList<>();
        if (messages == null) {
            return items;
        }
        for (EMMessage message : messages) {
            if (message.getType() != EMMessage.Type.CMD) {
                items.add(list.toItem(message));
            }
        }
        return items;
    }

    /**
     * The title is the sender id. The subtitle is set only for text bodies and stays null
     * otherwise.
     */
    private ChatMessageItem toItem(EMMessage message) {
        ChatMessageItem item = new ChatMessageItem();
        item.message = message;
        item.timestamp = message.getMsgTime();
        item.title = message.getFrom();
        if (message.getBody() instanceof EMTextMessageBody) {
            item.subtitle = ((EMTextMessageBody) message.getBody()).getMessage();
        }
        // The attribute defaults to null, so a message without an attachment skips parsing.
        // Malformed JSON is logged, and the row keeps a null attachment.
        String attachment = message.getStringAttribute(ChatConstants.ATTACHMENT, null);
        if (!TextUtils.isEmpty(attachment)) {
            try {
                item.attachment = gson.fromJson(attachment, Attachment.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    public static DataChatRecord parseRecordFromJson(ChatMessageList list, String json) {
        // Returns null both for empty input and for JSON that Gson cannot parse, so callers must
        // check the result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return list.gson.fromJson(json, DataChatRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores the history records the server sent as messages of the conversation. */
    public static void insertRecordFor(ChatMessageList list, DataChatRecord record) {
        // Only result 1 with a non-null list is stored. Any other result leaves the conversation
        // unchanged.
        if (record.getResult() != 1 || record.getList() == null) {
            return;
        }
        for (DataChatRecord.Record r : record.getList()) {
            // Records without msgId are skipped, and so are ids the conversation already holds.
            // Storing the same page twice therefore adds nothing.
            if (r.msgId == null || list.conversation.getMessage(r.msgId, false) != null) {
                continue;
            }
            // Each record becomes a received text message of chat room type. It keeps the server's
            // id, sender, recipient and time.
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.addBody(new EMTextMessageBody(r.content));
            message.setMsgId(r.msgId);
            message.setFrom(r.from);
            message.setTo(r.to);
            message.setMsgTime(r.time);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            list.conversation.insertMessage(message);
        }
    }

    public static void removeMessageFor(ChatMessageList list, EMMessage message) {
        // This removes the message only from the stored conversation. Its row stays in messageList
        // until a reload or removeMessageInCache.
        list.conversation.removeMessage(message.getMsgId());
    }

    /** Drops the row of a message from the rows held in memory (the stored message stays). */
    public void removeMessageInCache(String msgId) {
        // The loop stops at the first match and passes over rows that have no message.
        for (int i = 0; i < messageList.size(); i++) {
            EMMessage message = messageList.get(i).message;
            if (message != null && TextUtils.equals(message.getMsgId(), msgId)) {
                messageList.remove(i);
                return;
            }
        }
    }

    /** Scrolls to the row of the given message, if it is in the list. */
    public static void scrollToMessage(ChatMessageList list, String messageId) {
        for (int i = 0; i < list.messageList.size(); i++) {
            EMMessage message = list.messageList.get(i).message;
            if (message != null && TextUtils.equals(message.getMsgId(), messageId)) {
                // Header views come first in the list view, so the row index is shifted by their
                // count. Example: with one header, row 4 is selected as position 5.
                list.listView.setSelection(i + list.listView.getHeaderViewsCount());
                return;
            }
        }
    }

    /** Redraws the row of a message being sent as its state changes. */
    public class SendStatusCallback implements EMCallBack {
        /**
         * owner and chatMessageList both hold the enclosing list, for the runnables that are given
         * this callback.
         */
        public final ChatMessageList owner = ChatMessageList.this;
        public final ChatMessageList chatMessageList = ChatMessageList.this;
        public final EMMessage message;

        public SendStatusCallback(EMMessage message) {
            this.message = message;
        }

        @Override
        public void onSuccess() {
            handler.post(new RefreshEventRunnable(this));
        }

        @Override
        public void onError(int code, String error) {
            handler.post(new AdapterRefreshTask(this));
        }

        @Override
        public void onProgress(int progress, String status) {
            handler.post(new AdapterRefreshTask(this));
        }
    }
}
