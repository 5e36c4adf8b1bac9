// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMConversation (SDK not served by any registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages with one user, group or chat room, kept in memory in time order. */
public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk }

    public enum EMSearchDirection { UP, DOWN }

    private final String conversationId;
    private final EMConversationType type;
    /**
     * Kept only in memory, unlike the SDK's local database, so no conversation holds messages from
     * an earlier run.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread() && message.direct() == EMMessage.Direct.RECEIVE) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            message.setUnread(false);
        }
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage message = find(msgId);
        if (message != null && markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    /** Up to pageSize messages older than startMsgId (or the newest ones when it is null), oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null) {
            EMMessage start = find(startMsgId);
            end = start == null ? 0 : messages.indexOf(start);
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized List<EMMessage> searchMsgFromDB(long timeStamp, int maxCount, EMSearchDirection direction) {
        return search(null, null, timeStamp, maxCount, null, direction);
    }

    public synchronized List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from,
                                                        EMSearchDirection direction) {
        return search(keywords, null, timeStamp, maxCount, from, direction);
    }

    public synchronized List<EMMessage> searchMsgFromDB(EMMessage.Type type, long timeStamp, int maxCount, String from,
                                                        EMSearchDirection direction) {
        return search(null, type, timeStamp, maxCount, from, direction);
    }

    private List<EMMessage> search(String keywords, EMMessage.Type type, long timeStamp, int maxCount, String from,
                                   EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        boolean up = direction != EMSearchDirection.DOWN;
        for (int i = up ? messages.size() - 1 : 0; up ? i >= 0 : i < messages.size(); i += up ? -1 : 1) {
            EMMessage message = messages.get(i);
            if (timeStamp > 0 && (up ? message.getMsgTime() > timeStamp : message.getMsgTime() < timeStamp)) {
                continue;
            }
            if (type != null && message.getType() != type) {
                continue;
            }
            if (from != null && !from.equals(message.getFrom())) {
                continue;
            }
            if (keywords != null && !(message.getBody() instanceof EMTextMessageBody
                    && String.valueOf(((EMTextMessageBody) message.getBody()).getMessage()).contains(keywords))) {
                continue;
            }
            if (found.size() >= maxCount) {
                break;
            }
            found.add(message);
        }
        if (up) {
            java.util.Collections.reverse(found);
        }
        return found;
    }

    public synchronized void insertMessage(EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
    }

    public synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized boolean updateMessage(EMMessage message) {
        EMMessage old = find(message.getMsgId());
        if (old == null) {
            return false;
        }
        messages.set(messages.indexOf(old), message);
        return true;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            messages.remove(message);
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    private EMMessage find(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }
}
