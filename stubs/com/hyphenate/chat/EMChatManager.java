// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMChatManager (SDK not served by any registry).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends messages and keeps the local conversations (in memory). Sending and downloading need
 * the chat server, which is not reachable here: they fail through the message's callback.
 */
public class EMChatManager {

    /**
     * Conversations are kept only in memory, so they end with the process; the SDK stores them in
     * its local database.
     */
    private final Map<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Stores the message in its conversation and reports the send as failed. */
    public void sendMessage(final EMMessage message) {
        // After storing the message this always reports a failure, from a new thread; the SDK
        // sends it to the server and calls onSuccess once delivered.
        message.setStatus(EMMessage.Status.INPROGRESS);
        EMConversation conversation = getConversation(message.conversationId(), typeOf(message.getChatType()), true);
        if (conversation != null && conversation.getMessage(message.getMsgId(), false) == null) {
            conversation.appendMessage(message);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fail(message, "chat server not reachable, message not sent");
            }
        }, "EMChatManager-send").start();
    }

    /**
     * Always fails after marking the body's download as failed; the SDK fetches the attachment
     * from the server.
     */
    public void downloadAttachment(final EMMessage message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (message.getBody() instanceof EMFileMessageBody) {
                    ((EMFileMessageBody) message.getBody()).setDownloadStatus(EMFileMessageBody.EMDownloadStatus.FAILED);
                }
                fail(message, "chat server not reachable, attachment not downloaded");
            }
        }, "EMChatManager-download").start();
    }

    /**
     * Same as downloadAttachment here; the SDK fetches only the thumbnail.
     */
    public void downloadThumbnail(EMMessage message) {
        downloadAttachment(message);
    }

    public void downloadFile(String remoteUrl, String localFilePath, Map<String, String> headers, EMCallBack callback) {
        // Fails at once on the calling thread; the SDK downloads the file in the background.
        if (callback != null) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, "file server not reachable: " + remoteUrl);
        }
    }

    private void fail(EMMessage message, String reason) {
        message.setStatus(EMMessage.Status.FAIL);
        message.setError(EMError.SERVER_NOT_REACHABLE);
        EMCallBack callback = message.messageStatusCallBack;
        if (callback != null) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, reason);
        }
    }

    /**
     * Only marks the local copy acked; the SDK also sends the read receipt to the sender.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMMessage message = getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
        }
    }

    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversations);
    }

    public void loadAllConversations() {
        // the conversations live in memory; there is nothing stored to load
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId(), typeOf(message.getChatType()), true);
        if (conversation.getMessage(message.getMsgId(), false) == null) {
            conversation.insertMessage(message);
        }
    }

    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : new ArrayList<>(messages)) {
            saveMessage(message);
        }
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation conversation = conversations.get(message.conversationId());
        return conversation != null && conversation.updateMessage(message);
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.setListened(true);
        updateMessage(message);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
