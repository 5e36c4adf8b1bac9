/*
 * Orders contacts by one flower statistic, chosen by the owning fragment's sortType, with larger
 * values first. It reads sortType on every compare, so a sort uses whatever value is set at that
 * moment. Persons without flower data always sort after those with data. Sort types outside 1 to 5
 * compare everything as equal, which leaves Collections.sort's stable order unchanged.
 */
package app.contacts.ui;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

public class FlowerRankComparator implements Comparator<ContactPersonInfo> {
    public final ContactSelectFragment2 owner;

    public FlowerRankComparator(ContactSelectFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(ContactPersonInfo lhs, ContactPersonInfo rhs) {
        UserFlowerData ldata = lhs.getUserFlowerData();
        UserFlowerData rdata = rhs.getUserFlowerData();
        // A null on the left returns 1 and a null on the right returns -1, which pushes missing
        // data to the end. Two nulls compare as equal.
        if (ldata == null) {
            return rdata == null ? 0 : 1;
        }
        if (rdata == null) {
            return -1;
        }
        if (owner.sortType == 1) {
            // The counts are subtracted as a long and reduced to -1, 0 or 1, because compare must
            // return an int.
            long t = rdata.getMySpecialsSubCount() - ldata.getMySpecialsSubCount();
            return t == 0 ? 0 : (t > 0 ? 1 : -1);
        }
        int t;
        if (owner.sortType == 2) {
            // The result is right minus left, so the larger value comes first. For example, a left
            // pv of 5 and a right pv of 9 give 4, which places rhs before lhs.
            t = rdata.getPv() - ldata.getPv();
        } else if (owner.sortType == 3) {
            t = rdata.getNote_topic_count() - ldata.getNote_topic_count();
        } else if (owner.sortType == 4) {
            t = rdata.getSubCount() - ldata.getSubCount();
        } else if (owner.sortType == 5) {
            t = rdata.getReadDuration() - ldata.getReadDuration();
        } else {
            t = 0;
        }
        return t;
    }
}
