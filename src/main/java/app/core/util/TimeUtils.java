/*
 * Converts between millisecond counts and play-time texts, and puts date texts into "yyyy-MM-dd
 * HH:mm:ss" form. Both forms of formatTime end in formatDuration.
 */
package app.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Play times as "mm:ss" (or "h:mm:ss"), and date texts as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtils {

    /**
     * Milliseconds as "mm:ss", with hours in front when there are any.
     */
    public static String formatDuration(long millis) {
        // Negative input counts as 0 and leftover milliseconds are dropped: 3725999 ms gives 3725
        // s, then h=1, m=2, s=5, shown as "1:02:05"; 65000 ms gives "01:05".
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    /**
     * A number of milliseconds given as text; other text is returned as it is.
     */
    public static String formatTime(String millis) {
        if (millis == null) {
            return "";
        }
        try {
            return formatDuration(Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            // Non-numeric text comes back untrimmed and unchanged.
            return millis;
        }
    }

    /**
     * A date as "yyyy-MM-dd HH:mm:ss": from milliseconds given as text, or from an ISO text
     * ("2020-01-02T03:04:05.000+08:00").
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        String s = date.trim();
        // Ten or more digits count as a timestamp. Exactly ten are seconds and are scaled to
        // milliseconds, while longer runs are taken as milliseconds already; the result uses the
        // device's default time zone.
        if (s.matches("\\d{10,}")) {
            long t = Long.parseLong(s);
            if (s.length() == 10) {
                t *= 1000;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t));
        }
        s = s.replace('T', ' ');
        if (s.length() > 19) {
            // Keeps only the date and time: milliseconds and any zone offset are cut off, not
            // converted.
            s = s.substring(0, 19);
        }
        // A 16-character minute text gets ":00" and a bare 10-character date gets midnight; other
        // lengths pass through as they are.
        if (s.length() == 16) {
            s = s + ":00";
        } else if (s.length() == 10) {
            s = s + " 00:00:00";
        }
        return s;
    }

    /**
     * A play time "h:mm:ss" or "mm:ss" (or plain seconds) as milliseconds; 0 for empty or other text.
     */
    public static long parseDuration(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                // Each part shifts the total by 60: "1:02:05" gives (1×60+2)×60+5 = 3725 s. An
                // empty or non-number part makes the whole result 0, but trailing colons are
                // dropped by split.
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }
}
