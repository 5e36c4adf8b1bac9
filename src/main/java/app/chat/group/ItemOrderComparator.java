/*
 * Sorts message wrappers by ascending message time, so older messages come first. Equal times
 * return 0, which keeps their input order under a stable sort.
 */
package app.chat.group;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator<MessageWrapper> {
    public final ChatRecordAdapter owner;

    public ItemOrderComparator(ChatRecordAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MessageWrapper left, MessageWrapper right) {
        if (left.getMsgTime() == right.getMsgTime()) return 0;
        return left.getMsgTime() < right.getMsgTime() ? -1 : 1;
    }
}
