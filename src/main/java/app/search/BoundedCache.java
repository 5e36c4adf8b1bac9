/*
 * Thread-safe through synchronized methods on one LinkedHashMap kept in access order. Both get and
 * put move a key to the newest end, so iteration starts at the least recently used entry.
 */
package app.search;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A key-value cache kept in access order: when it grows past maxSize, the least recently used
 * entries are dropped until trimSize are left.
 */
public class BoundedCache<K, V> {

    public final int maxSize;
    public final int trimSize;
    /**
     * The true flag selects access order; with insertion order, get would not refresh an entry.
     */
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>(16, 0.75f, true);

    public BoundedCache(int maxSize, int trimSize) {
        this.maxSize = maxSize;
        this.trimSize = trimSize;
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        V previous = map.put(key, value);
        // Trims in one batch. With maxSize 100 and trimSize 80, the 101st entry drops the 21
        // oldest and leaves 80, so later puts fill up again before the next trim.
        if (map.size() > maxSize) {
            Iterator<K> keys = map.keySet().iterator();
            // The key just put is the newest, so it is removed only when trimSize is 0.
            while (map.size() > trimSize && keys.hasNext()) {
                keys.next();
                keys.remove();
            }
        }
        return previous;
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    /** The cached values, oldest used first (a copy). */
    public synchronized java.util.Collection<V> values() {
        return new java.util.ArrayList<>(map.values());
    }

    public synchronized void clear() {
        map.clear();
    }
}
