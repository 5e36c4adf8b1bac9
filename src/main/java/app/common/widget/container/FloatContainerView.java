/*
 * Keeps key-value pairs in a LinkedHashMap ordered by access, which drops its eldest entry
 * whenever a put leaves more than maxCount entries. Both methods lock the instance because in this
 * mode a get also reorders the map.
 */
package app.common.widget.container;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache holding at most a given number of values; the one used longest ago leaves first.
 */
public class FloatContainerView<K, V> {

    private final LinkedHashMap<K, V> map;

    public FloatContainerView(final int maxCount) {
        // With maxCount 2: put a, put b, get a, put c leaves a and c, since b was used longest
        // ago.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxCount;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        // Null keys and values are ignored, so a null from get always means the key is absent.
        if (key != null && value != null) {
            map.put(key, value);
        }
    }
}
