/*
 * Shared time spans in milliseconds and one display format for reminder times.
 */
package app.module.reminder.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time spans and the date format of the reminder module.
 */
public class ReminderConstants {

    public static final long MINUTE_MILLIS = 60 * 1000L;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000; the L on MINUTE_MILLIS makes every product a long, so
     * nothing overflows int.
     */
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * How a chosen reminder time is shown, e.g. "2024-05-01 08:30".
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
}
