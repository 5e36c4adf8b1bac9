/*
 * Orders attachment cache items by ascending timestamp, oldest first, so AttachmentCache can
 * remove the first 60 after sorting.
 */
package chat.text;

import java.util.Comparator;

public class TimestampComparator implements Comparator<AttachmentCache.CacheItem> {
    public final AttachmentCache owner;

    public TimestampComparator(AttachmentCache owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AttachmentCache.CacheItem lhs, AttachmentCache.CacheItem rhs) {
        if (lhs.timestamp == rhs.timestamp) {
            return 0;
        }
        return Long.compare(lhs.timestamp, rhs.timestamp);
    }
}
