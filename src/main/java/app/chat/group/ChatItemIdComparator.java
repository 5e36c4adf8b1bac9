/*
 * Orders GroupWrapper items by group id. Ids shorter than 18 characters come first, then larger
 * numeric ids before smaller ones, with reverse string order as the fallback.
 */
package app.chat.group;

import app.chat.model.GroupWrapper;

import java.util.Comparator;

public class ChatItemIdComparator implements Comparator<GroupWrapper> {
    public final ConversationManager owner;

    public ChatItemIdComparator(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(GroupWrapper left, GroupWrapper right) {
        String leftId = left.getGroupId();
        String rightId = right.getGroupId();
        // ids of 18 or more characters sort after shorter ones
        if (leftId.length() >= 18 && rightId.length() < 18) return 1;
        if (leftId.length() < 18 && rightId.length() >= 18) return -1;
        // Equal ids return 0 before any parsing. Both ids must be non-null.
        if (left.getGroupId().equals(right.getGroupId())) return 0;
        try {
            long leftNum = Long.parseLong(left.getGroupId());
            long rightNum = Long.parseLong(right.getGroupId());
            if (leftNum != rightNum) {
                // The order is descending. For ids "5" and "12", compare(5, 12) returns 1, so "12"
                // sorts first.
                return leftNum < rightNum ? 1 : -1;
            }
        } catch (Exception ignored) {
        }
        // Reached when parsing fails, for example on a non-numeric id. Reverse string order keeps
        // the descending sense, so "b" sorts before "a".
        return right.getGroupId().compareTo(left.getGroupId());
    }
}
