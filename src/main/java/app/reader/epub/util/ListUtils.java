/*
 * A null counts as empty, and two nulls count as equal; none of these helpers throw on null input.
 */
package app.reader.epub.util;

import java.util.Arrays;
import java.util.Collection;

/**
 * Small checks of the EPUB reader's settings and lists: emptiness of lists and strings, equality
 * that allows nulls, a hash of several values, and a catalog title made fit for one line.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hash(Object... values) {
        // Order matters and a null element hashes as 0, so hash(a, b) and hash(b, a) usually
        // differ.
        return Arrays.hashCode(values);
    }

    /** The title on one line: runs of white space (line breaks, tabs) become one space, ends trimmed; null gives "". */
    public static String format(String title) {
        if (title == null) {
            return "";
        }
        // For example, " A\n\tB  " becomes "A B".
        return title.replaceAll("\\s+", " ").trim();
    }
}
