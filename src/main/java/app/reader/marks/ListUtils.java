/*
 * Null-tolerant checks. isSame treats two nulls as equal and otherwise asks the first argument's
 * equals(), so argument order matters for asymmetric equals.
 */
package app.reader.marks;

/**
 * Comparisons used before publishing a value.
 */
public class ListUtils {

    /**
     * True when both are null or equal by equals().
     */
    public static boolean isSame(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
