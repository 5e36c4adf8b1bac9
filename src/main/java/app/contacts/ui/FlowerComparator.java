/*
 * Orders contacts for the owner's current tab, which is read again on every comparison. Tab 0 puts
 * the latest insert time first. Other tabs sort by a flower statistic in descending order, with
 * contacts that lack flower data placed last.
 */
package app.contacts.ui;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

public class FlowerComparator implements Comparator<ContactPersonInfo> {
    public final AddGroupMemberFragment owner;

    public FlowerComparator(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ContactPersonInfo person1, ContactPersonInfo person2) {
        if (owner.tabIndex == 0) {
            if (person1.getInsertTime() == person2.getInsertTime()) {
                return 0;
            }
            // Example: for insert times 5 and 9, compare returns 1, so the contact with 9 sorts
            // first.
            return person1.getInsertTime() < person2.getInsertTime() ? 1 : -1;
        }
        UserFlowerData flower1 = person1.getUserFlowerData();
        UserFlowerData flower2 = person2.getUserFlowerData();
        // Missing flower data ranks after present data, and two contacts with missing data compare
        // equal.
        if (flower1 == null) {
            return flower2 == null ? 0 : 1;
        }
        if (flower2 == null) {
            return -1;
        }
        if (owner.tabIndex == 2) {
            // The long difference is reduced to -1, 0 or 1 because compare must return an int.
            long f = flower2.getMySpecialsSubCount() - flower1.getMySpecialsSubCount();
            if (f == 0) return 0;
            return f > 0 ? 1 : -1;
        }
        if (owner.tabIndex == 3) {
            return flower2.getPv() - flower1.getPv();
        }
        if (owner.tabIndex == 4) {
            return flower2.getNote_topic_count() - flower1.getNote_topic_count();
        }
        if (owner.tabIndex == 5) {
            return flower2.getSubCount() - flower1.getSubCount();
        }
        if (owner.tabIndex == 6) {
            return flower2.getReadDuration() - flower1.getReadDuration();
        }
        // Tab 1 and any tab not listed above only move contacts without flower data to the end;
        // all other pairs compare equal.
        return 0;
    }
}
