package app.attachment.media;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of list items: formatTime gives "HH:mm" today, "MM-dd" this year, else "yyyy-MM-dd";
 * formatDate gives "yyyy-MM-dd". Times below 10^11 are taken as seconds.
 */
public class DateUtils2 {

    public static long toMillis(long time) {
        return time > 0 && time < 100000000000L ? time * 1000 : time;
    }

    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        long t = toMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        String pattern;
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (c.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(t));
    }

    public static String formatDate(long time) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(toMillis(time)));
    }
}
