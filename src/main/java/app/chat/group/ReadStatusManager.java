/*
 * Marks the unread messages of a conversation as read when they are at or before a chosen message
 * time, and leaves newer unread messages unread. It walks messages from newest to oldest, paging
 * older ones in from the database. When every change is done it posts a ConversationChangedEvent.
 */
package app.chat.group;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ConversationChangedEvent;

public class ReadStatusManager {
    public static ReadStatusManager instance;

    public ReadStatusManager() {
    }

    public static ReadStatusManager getInstance() {
        if (instance == null) {
            instance = new ReadStatusManager();
        }
        return instance;
    }

    /**
     * The first argument is passed to getConversation as the conversation id; a missing
     * conversation changes nothing and posts no event.
     */
    public void markReadUntil(String conversationType, EMConversation.EMConversationType type, long selItemTime) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationType, type);
        if (conversation == null) {
            return;
        }

        List<EMMessage> messages = conversation.getAllMessages();
        int totalCount = conversation.getUnreadMsgCount();
        // With no unread messages it returns early, also without posting the event.
        if (totalCount == 0) {
            return;
        }

        int count = 0;
        int size = messages.size();
        boolean target = false;

        for (int i = size - 1; i >= 0; i--) {
            EMMessage message = messages.get(i);

            if (!target) {
                long timeStamp = message.getMsgTime();
                // The first message at or before selItemTime switches marking on for it and every
                // older message.
                if (timeStamp <= selItemTime) {
                    // If no unread message newer than the cutoff was seen, every unread message is
                    // at or before it, so the whole conversation is marked read in one call.
                    if (count == 0) {
                        conversation.markAllMessagesAsRead();
                        break;
                    }
                    target = true;
                }
            }

            if (message.isUnread()) {
                // Unread messages on both sides of the cutoff are counted, but only those past the
                // cutoff are changed; e.g. with 5 unread, 2 newer and 3 older than the cutoff, the
                // 3 older are marked read.
                count++;

                if (target) {
                    message.setUnread(false);
                    EMClient.getInstance().chatManager().updateMessage(message);
                }

                // The walk stops once it has seen as many unread messages as the conversation
                // reports.
                if (count == totalCount) {
                    break;
                }
            }

            // Page in older messages from the database once the loaded ones are used up
            if (i == 0) {
                // Loads up to 50 messages older than the current oldest one; setting i to size
                // lets the loop's decrement start at the last of the new page.
                messages = conversation.loadMoreMsgFromDB(message.getMsgId(), 50);
                if (messages == null || messages.isEmpty()) {
                    break;
                } else {
                    size = messages.size();
                    i = size;
                }
            }
        }

        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
