/*
 * Formats a row's time by handing it unchanged to ImageLoader.formatTime; this class adds no rules
 * of its own.
 */
package app.common.util;

/**
 * Times of list rows (group messages): "刚刚", "n分钟前", "n小时前", else the date.
 */
public class TimeUtils {

    /**
     * A time in milliseconds (or seconds) as the lists show it; see ImageLoader.formatTime.
     */
    public static String formatTime(long time) {
        return ImageLoader.formatTime(time);
    }
}
