/*
 * Formats a millisecond time with a new SimpleDateFormat on each call, in the default locale and
 * time zone, since a shared one isn't thread-safe.
 */
package app.lib.reader.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the reader's lists.
 */
public class ImageLoader {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
