package app.contacts;

import java.util.Comparator;

/**
 * Orders cache entries by their last access time, oldest first.
 * @see ContactCache.CacheEntry#setTime(long)
 */
public class CacheEntryTimeComparator implements
        Comparator<ContactCache.CacheEntry> {

    public final ContactCache cache;

    public CacheEntryTimeComparator(ContactCache owner) {
        cache = owner;
    }

    @Override
    public int compare(ContactCache.CacheEntry lhs, ContactCache.CacheEntry rhs) {
        if (lhs.getTime() == rhs.getTime()) {
            return 0;
        }
        return Long.compare(lhs.getTime(), rhs.getTime());
    }

}
