/*
 * Process-wide cache from string keys to a status plus the time it was stored, built on
 * BoundedCache. trimToSize creates the single shared instance on first use, passing 5000 and 3000
 * as the size and timeout arguments, and returns it.
 */
package app.chat.group;

import app.search.BoundedCache;

public class ReadReceiptCache extends BoundedCache<String, ReadReceiptCache.CacheEntry> {
    public static ReadReceiptCache instance;

    public ReadReceiptCache(int maxSize, int timeout) {
        super(maxSize, timeout);
    }

    public static ReadReceiptCache trimToSize() {
        if (instance == null) {
            instance = new ReadReceiptCache(5000, 3000);
        }
        return instance;
    }

    public void cacheStatus(String key, int status) {
        // Each call builds a fresh entry stamped with the current wall-clock milliseconds.
        CacheEntry entry = new CacheEntry();
        entry.status = status;
        entry.timestamp = System.currentTimeMillis();
        super.put(key, entry);
    }

    public static class CacheEntry {
        public int status;
        public long timestamp;
    }
}
