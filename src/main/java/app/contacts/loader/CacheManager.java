/*
 * Holds values under string keys, each with its own timeout (10 seconds by default) that is
 * checked lazily, since every put and fetch sweeps out entries idle longer than their timeout.
 * take removes the entry it returns, while fetch without evict leaves the entry in place and
 * restarts its clock.
 */
package app.contacts.loader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheManager {

    public Map<String, CacheEntry> entries = new HashMap<>();
    public static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void put(String key, Object value) {
        putWithTimeout(key, value, 0);
    }

    public void putWithTimeout(String key, Object value, int timeoutInMillis) {
        evictExpired();
        CacheEntry entry = new CacheEntry();
        entry.value = value;
        entry.timestamp = System.currentTimeMillis();
        // A timeout of zero or less keeps the 10000 ms default, so put always gets the default.
        if (timeoutInMillis > 0) {
            entry.timeoutMillis = timeoutInMillis;
        }

        synchronized (entries) {
            entries.put(key, entry);
        }
    }

    public <T> T take(String key) {
        return fetch(key, true);
    }

    /**
     * The entry is read before the sweep, so one just past its timeout can still be returned once;
     * the cast is unchecked, so a wrong T fails where the caller uses the result.
     */
    public <T> T fetch(String key, boolean evict) {
        CacheEntry entry;
        if (evict) {
            synchronized (entries) {
                entry = entries.remove(key);
            }
        } else {
            synchronized (entries) {
                entry = entries.get(key);
                if (entry != null) {
                    entry.timestamp = System.currentTimeMillis();
                }
            }
        }
        evictExpired();
        if (entry == null) {
            return null;
        }
        return (T) entry.value;
    }

    private void evictExpired() {
        synchronized (entries) {
            Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
            long now = System.currentTimeMillis();
            while (it.hasNext()) {
                CacheEntry e = it.next().getValue();
                // For example, an entry stored at 0 with 10000 ms and refreshed by a fetch at 9000
                // survives until a sweep after 19000.
                if (now - e.timestamp > e.timeoutMillis) {
                    it.remove();
                }
            }
        }
    }

    private static class CacheEntry {
        public int timeoutMillis = 10000;
        public Object value;
        public long timestamp;
    }

}
