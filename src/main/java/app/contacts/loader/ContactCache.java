package app.contacts.loader;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store of values that expire: each value is kept for the given number of seconds and
 * read back (optionally taken out) under its key.
 */
public class ContactCache {

    public static ContactCache instance;

    public final Map<String, Object> values = new HashMap<>();
    public final Map<String, Long> expireAt = new HashMap<>();

    public static synchronized ContactCache getInstance() {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    /** Keeps value under key for expireIn seconds. */
    public synchronized void putWithTimeout(String key, Object value, int expireIn) {
        values.put(key, value);
        expireAt.put(key, SystemClock.elapsedRealtime() + expireIn * 1000L);
    }

    /** The value under key, or null once it expired; remove takes it out of the store. */
    public synchronized Object fetch(String key, boolean remove) {
        Long until = expireAt.get(key);
        Object value = values.get(key);
        if (until == null || until < SystemClock.elapsedRealtime()) {
            value = null;
            remove = true;
        }
        if (remove) {
            values.remove(key);
            expireAt.remove(key);
        }
        return value;
    }
}
