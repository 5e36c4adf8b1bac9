/*
 * Lazily created, process-wide map of temporary values shared by key. getInstance builds the
 * instance on first use. clear() empties the map and drops the instance, so the next getInstance
 * call starts a new store.
 */
package app.course.attach;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局临时数据存储（单例）
 */
public class TempDataStore {
    public static TempDataStore instance;
    public Map<String, Object> values;  // 临时数据存储

    public TempDataStore() {
        values = new HashMap<>(); // 初始化临时数据存储
    }

    public static TempDataStore getInstance() {
        if (instance == null) {
            instance = new TempDataStore();
        }
        return instance;
    }

    public void put(String key, Object value) { // 将数据存储到 Map 中
        values.put(key, value);
    }

    public Object get(String key) { // 获取数据
        return values == null ? null : values.get(key);
    }

    /**
     * Code still holding the old instance sees its map emptied.
     */
    public void clear() {
        values.clear();
        instance = null;
    }


}
