/*
 * Orders contacts for the flower list by the owner fragment's sortMode, which is read on every
 * comparison, so a mode change takes effect on the next sort. Mode 0 sorts by insert time, newest
 * first. Other modes sort by a field of the attached flower data, largest first, and contacts
 * without flower data go last.
 */
package app.contacts.ui;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

/**
 * 关注排序.
 */
public class ContactInsertComparator implements Comparator<ContactPersonInfo> {
    public final FlowerListFragment owner;

    public ContactInsertComparator(FlowerListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(final ContactPersonInfo one, final ContactPersonInfo two) {
        // Example: insert times 100 and 200 make the next check return 1, so the contact with 200
        // comes first.
        if (owner.sortMode == 0) {
            if (one.getInsertTime() == two.getInsertTime()) {
                return 0;
            } else {
                return one.getInsertTime() >= two.getInsertTime() ? -1 : 1;
            }
        } else {
            UserFlowerData oneFlower = one.getUserFlowerData();
            UserFlowerData twoFlower = two.getUserFlowerData();
            // Missing flower data sorts after present data, and two missing entries compare equal.
            if (oneFlower == null) {
                if (twoFlower == null) {
                    return 0;
                } else {
                    return 1;
                }
            }
            if (twoFlower == null) {
                return -1;
            }
            if (owner.sortMode == 2) {
                // The difference is taken as a long and reduced to -1, 0 or 1. For example, counts
                // 5 and 8 give a diff of 3 and a result of 1, so the 8 comes first.
                long diff = twoFlower.getMySpecialsSubCount() - oneFlower.getMySpecialsSubCount();
                return diff == 0 ? 0 : diff > 0 ? 1 : -1;
            } else if (owner.sortMode == 3) {
                return twoFlower.getPv() - oneFlower.getPv();
            } else if (owner.sortMode == 4) {
                return twoFlower.getNote_topic_count() - oneFlower.getNote_topic_count();
            } else if (owner.sortMode == 5) {
                return twoFlower.getSubCount() - oneFlower.getSubCount();
            } else if (owner.sortMode == 6) {
                return twoFlower.getReadDuration() - oneFlower.getReadDuration();
            } else {
                return 0;
            }
        }
    }
}
