/*
 * Stores the last sync value of each book as a long in a private SharedPreferences file. The key
 * is the bookId alone, so all users on the device share one value per book. apply() writes it to
 * disk in the background.
 */
package app.reader.marks.util;

import android.content.Context;

/**
 * Where the mark sync of each book stopped: the server's lastValue of its last complete pass.
 */
public class BookIdUtils {
    public static final String PREFS = "reader_mark_sync";

    public static void saveLastValue(Context context, String bookId, long lastValue) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(bookId, lastValue).apply();
    }

    /** 0 when the book was never synced. */
    public static long getLastValue(Context context, String bookId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(bookId, 0);
    }
}
