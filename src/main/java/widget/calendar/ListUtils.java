/*
 * Turns a date and today into one number per day and compares them, so only future days return
 * true.
 */
package widget.calendar;

import java.util.Calendar;

/**
 * Which days of the calendar can be tapped: days after today hold nothing yet and are disabled.
 */
public class ListUtils {

    /**
     * month is 1-12.
     */
    public static boolean isDisabledDate(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // Example: month 3, day 5 adds 305. Month and day together stay below 10000, so the year
        // always decides first. Today itself compares equal and stays enabled.
        int key = year * 10000 + month * 100 + day;
        // Calendar.MONTH counts from 0, hence the +1 to match the 1-12 argument.
        int todayKey = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        return key > todayKey;
    }
}
