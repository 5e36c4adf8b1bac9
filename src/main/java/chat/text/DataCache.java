/*
 * Caches objects parsed from JSON strings, keyed by the JSON text and the target class, in a
 * synchronized list that is trimmed from the front once it reaches 1000 entries. get parses on the
 * calling thread on a miss, while getAsync only returns a hit and otherwise hands the parse to
 * JsonLoadTask on a shared executor.
 */
package chat.text;

import android.text.TextUtils;

import app.datalist.ExecutorFactory;

import app.common.task.TaskCallback;
import com.google.gson.Gson;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import ui.popup.GsonHelper;

@NBSInstrumented
public class DataCache {
    public static DataCache instance;
    public static Executor executor = ExecutorFactory.createBoundedExecutor(2, 3, 5);
    public List<CacheEntry> entries = Collections.synchronizedList(new ArrayList());

    class CacheEntry<T> {
        public String key;
        public Class<T> type;
        public T value;
        public long timestamp;

        public CacheEntry() {
        }
    }

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    void trimIfFull() {
        // Example: at 1000 entries, the next get that does not return a cached value removes
        // entries from index 0, the earliest added, until the counter passes 200, before appending
        // its own entry.
        if (entries.size() >= 1000) {
            evictOldest();
        }
    }

    private synchronized void evictOldest() {
        int count = 0;
        while (!this.entries.isEmpty()) {
            this.entries.remove(0);
            count++;
            if (count > 200) {
                return;
            }
        }
    }

    public <T> T get(String json, Class<T> type) {
        CacheEntry<T> entry = null;
        int i = 0;
        synchronized (entries) {
        while (i < entries.size()) {
            CacheEntry entry2 = entries.get(i);
            if (type == entry2.type && TextUtils.equals(json, entry2.key)) {
                entry2.timestamp = System.currentTimeMillis();
                // An entry with a null value is reused instead of adding a duplicate, and the JSON
                // is parsed again into it.
                if (entry2.value != null) {
                    return (T) entry2.value;
                }
                entry = entry2;
                break;
            } else {
                i++;
            }
        }
        }
        trimIfFull();
        if (entry == null) {
            entry = new CacheEntry();
            entry.key = json;
            entry.type = type;
            entry.timestamp = System.currentTimeMillis();
            entries.add(entry);
        }
        Gson gson = GsonHelper.getGson();
        // For any non-null Gson the instanceof test is true, so parsing goes through the
        // instrumentation wrapper; if parsing throws, the entry already added stays in the list
        // with a null value.
        T value = !(gson instanceof Gson) ? gson.fromJson(json, type) : NBSGsonInstrumentation.fromJson(gson, json, type);
        entry.value = value;
        return value;
    }

    public <T> T getAsync(String json, Class<T> type, TaskCallback callback) {
        int i = 0;
        synchronized (entries) {
        while (i < entries.size()) {
            CacheEntry entry = entries.get(i);
            if (entry == null || type != entry.type || !TextUtils.equals(json, entry.key)) {
                i++;
            } else {
                entry.timestamp = System.currentTimeMillis();
                return (T) entry.value;
            }
        }
        }
        // On a miss this returns null immediately and adds no entry; the JSON, type and callback
        // go to JsonLoadTask on the bounded executor.
        new JsonLoadTask(this, json, type, callback).executeOnExecutor(executor, new Void[0]);
        return null;
    }

    public synchronized void clear() {
        entries.clear();
    }
}
