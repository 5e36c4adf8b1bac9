/*
 * Sorts a schedule list in place with HappenTimeComparator and returns the same list; the sort is
 * stable, so items with equal times keep their order.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import java.util.Collections;
import java.util.List;

public class ScheduleSorter {


    public static List<ScheduleInfo> sortByHappenTime(List<ScheduleInfo> list) {
        Collections.sort(list, new HappenTimeComparator());
        return list;
    }
}
