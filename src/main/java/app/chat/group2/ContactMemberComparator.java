/*
 * Orders group members for display: member type 4 first, then manager value 5, then manager value
 * 3, then remaining members by member type, highest first.
 */
package app.chat.group2;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

public class ContactMemberComparator implements Comparator<ContactPersonInfo> {
    public final GroupMemberFragment fragment;

    public ContactMemberComparator(GroupMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(ContactPersonInfo lhs, ContactPersonInfo rhs) {
        if (lhs.getMemberType() == 4) {
            return -1;
        }
        if (rhs.getMemberType() == 4) {
            return 1;
        }
        if (lhs.getManager() == 5 && rhs.getManager() != 5) {
            return -1;
        }
        if (rhs.getManager() == 5 && lhs.getManager() != 5) {
            return 1;
        }
        if (lhs.getManager() == 3 && rhs.getManager() != 3) {
            return -1;
        }
        if (rhs.getManager() == 3 && lhs.getManager() != 3) {
            return 1;
        }
        if (lhs.getMemberType() != rhs.getMemberType()) {
            // Descending order by type: lhs type 2 and rhs type 1 give 1 - 2 = -1, so lhs sorts
            // first.
            return rhs.getMemberType() - lhs.getMemberType();
        }
        return 0;
    }
}
