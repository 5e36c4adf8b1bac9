/*
 * Orders history entry strings newest first by the timestamp that follows a "!!!@@@" marker in
 * each string. Both strings are split on the marker, and the second piece is parsed with the
 * "yyyy-MM-dd HH:mm:ss" pattern. The later time sorts earlier.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.HistoryManagementActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 历史笔记列表 排序
 */
public class HistoryNameComparator implements Comparator<String> {

    public final HistoryManagementActivity activity;

    public HistoryNameComparator(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean equals(Object obj) {
        return true;
    }

    public int compare(String lhs, String rhs) {
        // A new formatter is built on every call. SimpleDateFormat is not thread-safe, so sharing
        // one across threads would need synchronization.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If either string lacks the marker, or if parsing fails, the pair compares as equal, so a
        // stable sort keeps such entries in their original relative order.
        if (lhs.contains("!!!@@@") && rhs.contains("!!!@@@")) {
            Date lstartDate = null;
            Date rstartDate = null;
            try {
                lstartDate = simpleDateFormat.parse(lhs.split("!!!@@@")[1]);
                rstartDate = simpleDateFormat.parse(rhs.split("!!!@@@")[1]);
                long l = lstartDate.getTime() - rstartDate.getTime();
                // A positive difference means lhs is later, so -1 puts it first. For example,
                // times one minute apart give a difference of 60000 ms, and lhs sorts before rhs.
                if (l > 0) {
                    return -1;
                } else if (l == 0) {
                    return 0;
                } else {
                    return 1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        } else {
            return 0;
        }

    }
}
