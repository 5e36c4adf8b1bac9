package chat.info;

import com.elnoren.mobile.notify.NoticeInfo;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * Wraps either a chat conversation or a notice so both can share one list sorted newest first, by
 * the conversation's last message time or the notice's insert time.
 */
public class ConversationItem implements Comparable<ConversationItem> {

    public EMConversation conversation;

    public NoticeInfo notice;

    public ConversationItem(EMConversation conversation) {
        this.conversation = conversation;
    }

    public ConversationItem(NoticeInfo notice) {
        this.notice = notice;
    }

    /**
     * The conversation is checked first; a conversation with no messages, or an item with neither
     * field set, gets time 0 and so sorts last.
     */
    public long getSortTime() {
        if (conversation != null) {
            EMMessage lastMessage = conversation.getLastMessage();
            if (lastMessage != null) {
                return lastMessage.getMsgTime();
            } else {
                return 0;
            }
        } else if (notice != null) {
            return notice.getInsertTime();
        }
        return 0;
    }

    @Override
    public int compareTo(ConversationItem o) {
        // Reverse order: times 500 and 300 give -1, so the 500 item comes first; equal times give
        // 0.
        return getSortTime() == o.getSortTime() ? 0 : getSortTime() > o.getSortTime() ? -1 : 1;
    }
}
