/*
 * Formats millisecond values as "MM:SS"; minutes are not wrapped at an hour.
 */
package app.valsazo;

import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static String formatDuration(long duration) {
        // For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05"; 6000000 ms
        // gives "100:00".
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public static String padTwoDigits(long number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static String formatTime(long time) {
        // Truncates to whole seconds first: 65999 ms becomes 65 s, which is 1 minute and 5
        // seconds, or "01:05".
        time = time / 1000;
        long minute = time / 60;
        time = time % 60;
        return padTwoDigits(minute) + ":" + padTwoDigits(time);
    }
}
