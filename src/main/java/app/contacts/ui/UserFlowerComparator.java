/*
 * Orders contacts by a flower data field that the owner's titleMode selects, largest first; the
 * mode is read on every comparison. Contacts without flower data go last, and two without data
 * compare equal.
 */
package app.contacts.ui;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

/**
 * 按鲜花数据对联系人排序.
 */
public class UserFlowerComparator implements Comparator<ContactPersonInfo> {
    public final ContactSelectFragment owner;

    public UserFlowerComparator(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(final ContactPersonInfo one, final ContactPersonInfo two) {
        UserFlowerData oneFlower = one.getUserFlowerData();
        UserFlowerData twoFlower = two.getUserFlowerData();
        if (oneFlower == null) {
            return twoFlower == null ? 0 : 1;
        }
        if (twoFlower == null) {
            return -1;
        }
        // Modes 1 to 5 select subscription count (taken as a long and reduced to -1, 0 or 1), pv,
        // note topic count, sub count and read duration; other modes give 0. Example: pv values 3
        // and 7 return 4, so the 7 comes first.
        if (owner.titleMode == 1) {
            long diff = twoFlower.getMySpecialsSubCount() - oneFlower.getMySpecialsSubCount();
            return diff == 0 ? 0 : diff > 0 ? 1 : -1;
        } else if (owner.titleMode == 2) {
            return twoFlower.getPv() - oneFlower.getPv();
        } else if (owner.titleMode == 3) {
            return twoFlower.getNote_topic_count() - oneFlower.getNote_topic_count();
        } else if (owner.titleMode == 4) {
            return twoFlower.getSubCount() - oneFlower.getSubCount();
        } else if (owner.titleMode == 5) {
            return twoFlower.getReadDuration() - oneFlower.getReadDuration();
        } else {
            return 0;
        }
    }
}
