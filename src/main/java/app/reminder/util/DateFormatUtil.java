/*
 * Builds a day header for a time. Within the current year, a gap of 0, 1 or -1 days puts the
 * today, tomorrow or yesterday label before the date; any other time gets the date followed by its
 * weekday.
 */
package app.reminder.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day headers of the reminder list: today, tomorrow, yesterday, else the date with its weekday.
 */
public class DateFormatUtil {

    public static String formatDate(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        int diff = dayNumber(day) - dayNumber(today);
        String date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (diff == 0) {
                return "今天 " + date;
            } else if (diff == 1) {
                return "明天 " + date;
            } else if (diff == -1) {
                return "昨天 " + date;
            }
        }
        return date + " " + new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(time));
    }

    private static int dayNumber(Calendar calendar) {
        // Subtracting two of these numbers gives the day gap only when the years match. For
        // example, days 100 and 101 of one year differ by 1, while Dec 31 and the next Jan 1 fall
        // in different years and get the weekday form.
        return calendar.get(Calendar.YEAR) * 400 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
