/*
 * Orders ConversationInfo items by id. Ids shorter than 18 characters come first, then numeric ids
 * from largest to smallest, and string order reversed when parsing fails.
 */
package app.chat.group;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.Comparator;

public class ConversationIdComparator implements Comparator<ConversationInfo> {
    public final ConversationManager owner;

    public ConversationIdComparator(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ConversationInfo left, ConversationInfo right) {
        String leftId = left.getId();
        String rightId = right.getId();
        // ids of 18 or more characters sort after shorter ones
        if (leftId.length() >= 18 && rightId.length() < 18) return 1;
        if (leftId.length() < 18 && rightId.length() >= 18) return -1;
        // Identical ids return 0 before any parsing. Both ids must be non-null.
        if (left.getId().equals(right.getId())) return 0;
        try {
            long leftNum = Long.parseLong(left.getId());
            long rightNum = Long.parseLong(right.getId());
            if (leftNum != rightNum) {
                // For ids "7" and "30", 7 < 30 gives 1, so "30" is placed ahead of "7".
                return leftNum < rightNum ? 1 : -1;
            }
        } catch (Exception ignored) {
        }
        // Non-numeric ids fall back here. Reversed compareTo puts "z1" ahead of "a1".
        return right.getId().compareTo(left.getId());
    }
}
