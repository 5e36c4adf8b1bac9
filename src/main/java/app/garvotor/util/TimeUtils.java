/*
 * Converts the time of day of a picked date to milliseconds and to "HH:mm:ss" text, and hands text
 * parsing to the core TimeUtils; formatDate goes through toMillis, so both drop the date itself
 * and any milliseconds.
 */
package app.garvotor.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of a note's items as "HH:mm:ss" from the start of the recording.
 */
public class TimeUtils {

    /** The hours, minutes and seconds of the picked date, as milliseconds. */
    public static long toMillis(Date date) {
        // Calendar.getInstance uses the device's default time zone, so the same Date can give
        // different hours in another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L
                + calendar.get(Calendar.SECOND)) * 1000L;
    }

    /** A time "HH:mm:ss" (or "mm:ss") as milliseconds; 0 for empty or other text. */
    public static long parseMillis(String time) {
        return app.core.util.TimeUtils.parseDuration(time);
    }

    /** The hours, minutes and seconds of the picked date as "HH:mm:ss". */
    public static String formatDate(Date date) {
        // Example: 14:05:09 gives 50709000 ms, so 50709 seconds; 50709 / 3600 = 14, 50709 % 3600 /
        // 60 = 5 and 50709 % 60 = 9, printed "14:05:09" with Locale.US digits.
        long seconds = toMillis(date) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
