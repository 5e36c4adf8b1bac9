/*
 * Small first-in-first-out record of recently seen strings, used to drop repeated pushes. Both
 * check methods share one queue that holds at most MAX_RECENT entries. A new string is appended,
 * and the oldest is evicted once the size passes the limit.
 */
package app.push;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.Queue;

public class RecentMessageFilter {

    public static RecentMessageFilter instance = null;
    public Queue<String> recentIds;
    /**
     * With a limit of 2, recording a, b and then c leaves b and c, so a counts as new again
     * afterwards.
     */
    public static final int MAX_RECENT = 2;

    public RecentMessageFilter() {
        recentIds = new LinkedList<String>();
    }

    public static RecentMessageFilter getInstance() {
        if (null == instance) {
            instance = new RecentMessageFilter();
        }

        return instance;
    }

    // Returns true when the id is empty or was seen recently; otherwise remembers it.
    public boolean checkAndRecordSafe(String id) {

        if (TextUtils.isEmpty(id)) return true;

        if (recentIds.contains(id)) return true;

        boolean ret = false;
        if (!TextUtils.isEmpty(id)) {
            ret = false;
            recentIds.add(id);
            // Eviction happens after the add, so the queue briefly holds three entries before the
            // head is removed.
            if (recentIds.size() > MAX_RECENT) {
                recentIds.remove();
            }
        } else {
            ret = true;
        }

        return ret;
    }

    // Returns true when the id was seen recently or is empty; otherwise remembers it.
    public boolean checkAndRecord(String id) {

        boolean ret = false;
        // contains accepts null, so a null id reaches the empty check and is reported as seen
        // without being stored.
        if (recentIds.contains(id)) {
            ret = true;
        } else if (!TextUtils.isEmpty(id)) {
            ret = false;
            recentIds.add(id);
            if (recentIds.size() > MAX_RECENT) {
                recentIds.remove();
            }
        } else {
            ret = true;
        }

        return ret;
    }

}
