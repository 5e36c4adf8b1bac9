/*
 * Static helpers for formatting millisecond durations as text and for trimming a leading hour
 * field from such strings.
 */
package app.live.ui;

import java.util.concurrent.TimeUnit;

public class TimeFormat {
    /**
     * Minutes are not wrapped into hours. For example, 125000 ms gives 2 minutes and 125 - 120 = 5
     * seconds, "02:05"; 3725000 ms gives "62:05".
     */
    public static String formatDuration(long duration) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * Plain division shown as a double, for example 1500 gives "1.5" and 2000 gives "2.0".
     */
    public static String toSecondsString(long durationMillis) {
        return String.valueOf(((double) durationMillis) / 1000.0);
    }

    /**
     * replaceFirst removes the first "00:" anywhere in the string, not only at the start;
     * "00:01:30" becomes "01:30", and so does "01:00:30".
     */
    public static String stripHourPrefix(String formattedDuration) {
        return formattedDuration.replaceFirst("00:", "");
    }

    /**
     * Strips all or none: only when every input starts with "00:". For example, ("00:01:00",
     * "00:12:30") gives ("01:00", "12:30"), while adding "01:12:30" leaves all unchanged. An empty
     * call returns an empty array.
     */
    public static String[] stripHourPrefixes(String... durations) {
        // Copies the inputs first so that the array returned is a new one and the caller's array
        // is not changed.
        final String[] result = new String[durations.length];
        for (int i = 0; i < durations.length; i++) {
            result[i] = durations[i];
        }

        // check all durations have hours prefixed
        boolean allPrefixed = true;
        for (String duration : durations) {
            if (duration.indexOf("00:") != 0) {
                allPrefixed = false;
                break;
            }
        }

        if (allPrefixed) {
            for (int i = 0; i < durations.length; i++) {
                result[i] = stripHourPrefix(durations[i]);
            }
        }

        return result;
    }
}
