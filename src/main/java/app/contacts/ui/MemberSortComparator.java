/*
 * Orders contacts for ContactFragment by the owner's sortType, which is read on every compare, so
 * a changed type takes effect at the next sort.
 */
package app.contacts.ui;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

public class MemberSortComparator implements Comparator<ContactPersonInfo> {
    private final ContactFragment owner;

    public MemberSortComparator(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ContactPersonInfo o1, ContactPersonInfo o2) {
        if (owner.sortType == 0) {
            // Type 0 puts the larger insert time first; for example, times 200 and 100 give -1,
            // placing the 200 entry ahead.
            return (o1.getInsertTime() == o2.getInsertTime()) ? 0
                    : ((o1.getInsertTime() < o2.getInsertTime()) ? 1
                    : -1);
        }
        UserFlowerData fd1 = o1.getUserFlowerData();
        UserFlowerData fd2 = o2.getUserFlowerData();
        // For the other types, contacts without flower data go after those with it, and two
        // without it compare equal.
        if (fd1 == null) {
            return fd2 == null ? 0 : 1;
        }
        if (fd2 == null) {
            return -1;
        }
        if (owner.sortType == 2) {
            // Type 2 sorts by getPv and type 3 by getReadDuration, largest first; any other type
            // leaves pairs with flower data equal.
            return fd2.getPv() - fd1.getPv();
        } else if (owner.sortType == 3) {
            return fd2.getReadDuration() - fd1.getReadDuration();
        }
        return 0;
    }
}
