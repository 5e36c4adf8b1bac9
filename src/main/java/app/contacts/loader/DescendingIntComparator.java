/*
 * Orders integers from largest to smallest; for example, compare(3, 5) is positive, so 5 sorts
 * before 3.
 */
package app.contacts.loader;

import java.util.Comparator;

public class DescendingIntComparator implements Comparator<Integer> {
    public final DepartmentManager owner;

    public DescendingIntComparator(DepartmentManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Integer a, Integer b) {
        // 降序：b <=> a
        return b.compareTo(a);
    }
}
