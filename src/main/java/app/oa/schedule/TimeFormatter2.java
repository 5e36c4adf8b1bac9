/*
 * Compares the given epoch milliseconds with the current date in the default time zone and formats
 * the time with the default locale. The context argument is never read.
 */
package app.oa.schedule;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time of a schedule as its row shows it: the hour alone today, month and day this year,
 * the full date in other years.
 */
public class TimeFormatter2 {

    public static String formatTime(Context context, long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is tested first, so a time on the same day number last year still gets the full
        // date, not just the hour.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
