/*
 * Formats a message time relative to the start of today, in local time. The time is bucketed as
 * today, yesterday, within the last six days before that, earlier this year, or older. format does
 * the work; the other methods only choose whether a time of day is appended, and they ignore their
 * context.
 */
package chat.text;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time of a message or conversation: "HH:mm" today, "昨天 HH:mm" yesterday, the weekday within a
 * week, "MM-dd" this year, else "yyyy-MM-dd". Times below 10^11 are taken as seconds.
 */
public class MessageTimeFormatter {

    public static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * withTime adds the hour and minute to dates before today.
     */
    public static String format(long time, boolean withTime) {
        // Zero or negative times give an empty string.
        if (time <= 0) {
            return "";
        }
        // 10^11 ms falls early in the epoch, so any smaller value is taken as seconds. For
        // example, 1,700,000,000 becomes 1,700,000,000,000 ms.
        if (time < 100000000000L) {
            time *= 1000;
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        Date date = new Date(time);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        // The start of today is midnight on this device's calendar. Each bucket boundary is
        // counted back from it in whole 24-hour steps.
        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long dayMs = 24L * 3600 * 1000;
        long start = startOfToday.getTimeInMillis();
        String day;
        if (time >= start) {
            return hm;
        } else if (time >= start - dayMs) {
            day = "昨天";
        } else if (time >= start - 6 * dayMs) {
            // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes WEEKDAYS from its first
            // entry.
            day = WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
        } else {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }
        // Times from today always return only the hour and minute, whatever the value of withTime.
        return withTime ? day + " " + hm : day;
    }

    public static String format(long time, Context context) {
        return format(time, false);
    }

    public static String formatTime(long time, Context context) {
        return format(time, true);
    }

    public static String formatTime(long time) {
        return format(time, true);
    }

    public static String formatListTime(long time, Context context) {
        return format(time, false);
    }
}
