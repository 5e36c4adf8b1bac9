/*
 * Orders conversation entries by a chain of checks, and each stage only runs when the earlier ones
 * tie. When sortByType is set, type 21 comes first. Among differing types, 13, then 26, then 3
 * rank ahead. Then a higher top value sorts first, then a later lastSortTime. Two type-2 entries
 * that still tie are ordered by their ids.
 */
package app.chat.group;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.Comparator;

public class ConversationComparator implements Comparator<ConversationInfo> {

    public final ConversationManager conversationManager;
    public final boolean sortByType;

    public ConversationComparator(ConversationManager conversationManager, boolean sortByType) {
        this.conversationManager = conversationManager;
        this.sortByType = sortByType;
    }

    @Override
    public int compare(ConversationInfo conversationInfo, ConversationInfo conversationInfo2) {
        // Without sortByType, type 21 gets no priority and is ranked only by the later stages.
        if (this.sortByType && conversationInfo.getType() != conversationInfo2.getType()) {
            if (conversationInfo.getType() == 21) {
                return -1;
            }
            if (conversationInfo2.getType() == 21) {
                return 1;
            }
        }
        // When both share the same type, the pinned ordering is skipped and top and time decide.
        if (conversationInfo.getType() != conversationInfo2.getType()) {
            if (conversationInfo.getType() == 13) {
                return -1;
            }
            if (conversationInfo2.getType() == 13) {
                return 1;
            }
            if (conversationInfo.getType() == 26) {
                return -1;
            }
            if (conversationInfo2.getType() == 26) {
                return 1;
            }
            if (conversationInfo.getType() == 3) {
                return -1;
            }
            if (conversationInfo2.getType() == 3) {
                return 1;
            }
        }
        if (conversationInfo.getTop() != conversationInfo2.getTop()) {
            if (conversationInfo.getTop() > conversationInfo2.getTop()) {
                return -1;
            }
            return 1;
        } else if (conversationInfo.getLastSortTime() != conversationInfo2.getLastSortTime()) {
            // Equal times never reach this line, so >= acts as >, and the newer entry sorts first.
            return conversationInfo.getLastSortTime() >= conversationInfo2.getLastSortTime() ? -1 : 1;
        } else {
            int i = 0;
            // Only two type-2 entries get an id tie-break; any other tie returns 0.
            if (conversationInfo.getType() != 2 || conversationInfo2.getType() != 2) {
                return 0;
            }
            String id = conversationInfo.getId();
            String otherId = conversationInfo2.getId();
            // Ids shorter than 18 characters sort before longer ones whatever their value: "123"
            // against an 18-digit id returns -1, so "123" comes first.
            if (id.length() >= 18 && otherId.length() < 18) {
                return 1;
            }
            if (id.length() < 18 && otherId.length() >= 18) {
                return -1;
            }
            if (conversationInfo.getId().equals(conversationInfo2.getId())) {
                i = 0;
            } else {
                // Ids that are not digits, or that overflow a long, throw here and fall through to
                // the string comparison.
                try {
                    long number = Long.parseLong(conversationInfo.getId());
                    long otherNumber = Long.parseLong(conversationInfo2.getId());
                    if (number != otherNumber) {
                        return number >= otherNumber ? -1 : 1;
                    }
                } catch (Exception unused) {
                }
                // The arguments are swapped so string order is descending, like the numeric
                // branch: "b" against "a" gives -1. Ids such as "01" and "1" parse to the same
                // number and also end up here.
                return conversationInfo2.getId().compareTo(conversationInfo.getId());
            }
            return i;
        }
    }
}
