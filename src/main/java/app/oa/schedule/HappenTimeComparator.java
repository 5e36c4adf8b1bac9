/*
 * Orders schedules by ascending happen time, placing every item whose time is 0 after all items
 * that have a nonzero time.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import java.util.Comparator;

public final class HappenTimeComparator implements Comparator<ScheduleInfo> {

    @Override
    public int compare(ScheduleInfo info1, ScheduleInfo info2) {
        // When both times are 0 the items compare as equal.
        if (info1.getHappentime() == 0) {
            return info2.getHappentime() == 0 ? 0 : 1;
        }
        // Here info1 is nonzero, so a zero info2 sorts after it; for example, times 5 and 0 give
        // -1.
        if (info2.getHappentime() == 0) {
            return -1;
        }
        if (info1.getHappentime() < info2.getHappentime()) {
            return -1;
        } else if (info1.getHappentime() > info2.getHappentime()) {
            return 1;
        } else {
            return 0;
        }
    }

}
