/*
 * Orders chat messages by their message time, oldest first, treating equal times as equal.
 */
package app.chat.group2;

import com.hyphenate.chat.EMMessage;

import java.util.Comparator;

public class MessageTimeComparator implements Comparator<EMMessage> {

    public final ChatRecordAdapter holder;

    public MessageTimeComparator(ChatRecordAdapter holder) {
        this.holder = holder;
    }

    @Override
    public int compare(EMMessage m1, EMMessage m2) {
        // Comparing the long times directly keeps the sign correct for any values, for example 5
        // against 9 returns -1.
        if (m1.getMsgTime() == m2.getMsgTime())
            return 0;
        if (m1.getMsgTime() < m2.getMsgTime()) {
            return -1;
        }
        return 1;
    }
}
