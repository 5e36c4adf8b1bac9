/*
 * Formats a number of seconds as minutes and seconds, keeping minutes below 60. The long version
 * always returns mm:ss with both parts padded to two digits. The int version returns mm'ss'' when
 * there is at least one whole minute, and only ss'' below one minute.
 */
package zallalix.parcel;

/**
 * 将时间转换为仅有分秒的格式。
 */
public class TimeFormatter2 {

    public static String formatDuration(long duration) {
        String ss = "0";
        String mm = "0";

        // sec holds whole minutes and msec holds the leftover seconds. For example, 125 gives 2
        // and 5, formatted as 02:05.
        long sec = duration / 60;
        long msec = duration - sec * 60;

        // 秒数部分不小于60时取模
        if (msec >= 60) {
            msec %= 60;
            sec += msec / 60;
        }

        // 分钟数超过一小时只保留余数
        if (sec >= 60) {
            // For example, 3725 seconds gives 62 minutes, which becomes 2, so the result is 02:05.
            sec %= 60;
        }

        if (msec < 10) {
            ss = "0" + String.valueOf(msec);
        } else {
            ss = String.valueOf(msec);
        }
        if (sec < 10) {
            mm = "0" + String.valueOf(sec);
        } else {
            mm = String.valueOf(sec);
        }
        return mm + ":" + ss;
    }

    public static String formatDuration(int duration) {
        String ss = "0";
        String mm = "0";
        // For example, 125 gives 02'05'', 45 gives 45'', and 7 gives 07''.
        int sec = duration / 60;
        int msec = duration - sec * 60;
        if (sec != 0) {
            if (msec < 10) {
                ss = "0" + String.valueOf(msec);
            } else {
                ss = String.valueOf(msec);
            }
            // 秒数部分不小于60时取模
            if (msec >= 60) {
                msec %= 60;
                sec += msec / 60;
            }
            if (sec >= 60) {
                sec %= 60;
            }
            if (sec < 10) {
                mm = "0" + String.valueOf(sec);
            } else {
                mm = String.valueOf(sec);
            }
            return mm + "'" + ss + "''";
        } else {
            if (msec < 10) {
                ss = "0" + String.valueOf(msec);
            } else {
                ss = String.valueOf(msec);
            }
        }
        return ss + "''";
    }
}
