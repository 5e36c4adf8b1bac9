/*
 * Orders notebooks and notes for display. The notebook with cid -2 comes first, then notebooks
 * before notes, then pinned items before unpinned ones. Within notebooks the order is by ascending
 * sort value with 0 placed last, and remaining ties put the newest update time first.
 */
package app.note;

import java.util.Comparator;

public final class NoteSortComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        int group1 = NoteSortUtil.getGroupOrder(o1);
        if (NoteSortUtil.isSystemBookItem(o1)) {
            return -1;
        }
        int group2 = NoteSortUtil.getGroupOrder(o2);
        if (NoteSortUtil.isSystemBookItem(o2)) {
            return 1;
        }
        if (group1 != group2) {
            return group1 - group2;
        }
        int top1 = NoteSortUtil.getTopValue(o1);
        int top2 = NoteSortUtil.getTopValue(o2);
        // A higher top value sorts earlier; for example, top 1 against top 0 gives -1.
        if (top1 != top2) {
            return top2 - top1;
        }
        if (group1 == 0) {
            double sort1 = NoteSortUtil.getSortValue(o1);
            double sort2 = NoteSortUtil.getSortValue(o2);
            if (sort1 != sort2) {
                // For example, sorts 0 and 2.5 return 1, which puts the zero item after the other.
                // Sorts 1.5 and 2.5 return -1.
                if (sort1 == 0) {
                    return 1;
                }
                if (sort2 == 0) {
                    return -1;
                }
                return sort1 < sort2 ? -1 : 1;
            }
        }
        long update1 = NoteSortUtil.getUpdateTimeValue(o1);
        long update2 = NoteSortUtil.getUpdateTimeValue(o2);
        if (update1 != update2) {
            return update1 > update2 ? -1 : 1;
        }
        return 0;
    }
}
