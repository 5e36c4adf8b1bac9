/*
 * Static text formatters for reservation display: timestamps drop the fields that the context
 * makes redundant, and a seat location is joined from a ReserveInfo's names.
 */
package app.seat.listener;

import app.common.util.StringUtils3;

import com.elnoren.reserveseat.model.ReserveInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeFormats {
    /**
     * The year is compared as a yyyy string: a time in the current year prints as MM-dd HH:mm, for
     * example 03-05 14:30, and any other year adds a yyyy- prefix.
     */
    public static String formatTime(long time) {
        String year = new SimpleDateFormat("yyyy").format(new Date()).toString();
        String liveTimeYear = new SimpleDateFormat("yyyy").format(new Date(time)).toString();
        if (year.equals(liveTimeYear)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)).toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).toString();
        }
    }

    /**
     * When both ends fall on the same yyyy-MM-dd day, the end keeps only its HH:mm, so 09:00 to
     * 11:00 gives the full start followed by -11:00. Otherwise both ends print in full.
     * format(start) receives a boxed long, which DateFormat accepts as a Number of milliseconds.
     */
    public static String formatTimeRange(long start, long end) {
        String date1 = new SimpleDateFormat("yyyy-MM-dd").format(start).toString();
        String date2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)).toString();
        if (date1.equals(date2)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start)).toString() + "-" + new SimpleDateFormat("HH:mm").format(end).toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start)).toString() + "-" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(end)).toString();
        }
    }

    /**
     * Concatenates cname, lname and rname in that order with no separator, skipping empty values.
     * If all three are empty, the result is an empty string.
     */
    public static String formatSeatLocation(ReserveInfo reserveInfo) {
        String location = "";
        if (!StringUtils3.isEmpty(reserveInfo.getCname())) {
            location += reserveInfo.getCname();
        }
        if (!StringUtils3.isEmpty(reserveInfo.getLname())) {
            location += reserveInfo.getLname();
        }
        if (!StringUtils3.isEmpty(reserveInfo.getRname())) {
            location += reserveInfo.getRname();
        }
        return location;
    }
}
