/*
 * Orders conversations by last message time, newest first: a later time sorts before an earlier
 * one, and equal times compare as 0.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.Comparator;

public class ConversationTimeComparator implements Comparator<ConversationInfo> {

    public final ConversationSearchFragment host;

    public ConversationTimeComparator(ConversationSearchFragment host)
    {
        this.host = host;
    }

    @Override
    public int compare(ConversationInfo item1, ConversationInfo item2) {
        if (item1.getLastMsgTime() == item2.getLastMsgTime()) {
            return 0;
        }
        // Example: times 200 and 100 return -1, which puts 200 ahead.
        return item1.getLastMsgTime() > item2.getLastMsgTime() ? -1 : 1;
    }

}
