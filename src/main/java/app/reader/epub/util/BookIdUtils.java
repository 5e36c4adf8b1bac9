/*
 * Reads a book's sync markers from the preferences file of the parent class: getBookId returns the
 * stored lastValue, and getLastUpdateTime returns the last pull time.
 */
package app.reader.epub.util;

import android.content.Context;

/**
 * Where the syncs of a book stopped, as the epub reader reads it: the lastValue of the last
 * complete bookmark or label pass (0 when never synced) and the time of the last mark pull.
 */
public class BookIdUtils extends app.reader.marks.util.BookIdUtils {

    public static long getBookId(Context context, String bookId) {
        return getLastValue(context, bookId);
    }

    public static long getLastUpdateTime(Context context, String bookId) {
        // A book never pulled has no update_ key and reads 0.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("update_" + bookId, 0);
    }
}
