/*
 * Process-wide registry of one-shot configuration-change listeners. Callers add or remove
 * listeners. notifyListeners calls each registered listener and then empties the set, so a
 * listener must be added again to hear the next change.
 */
package app.config.notify;

import android.support.annotation.MainThread;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 提交监听器，通知配置变化
 *
 */
public class ConfigChangeNotifier {

    public static ConfigChangeNotifier INSTANCE;

    /**
     * 收集配置变化监听器
     */
    public CopyOnWriteArraySet<ConfigChangeCallback> listeners = new CopyOnWriteArraySet<>();

    public static ConfigChangeNotifier getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigChangeNotifier.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigChangeNotifier();
                }
            }
        }
        return INSTANCE;
    }

    public void removeListener(ConfigChangeCallback listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void addListener(ConfigChangeCallback listener) {
        listeners.add(listener);
    }

    @MainThread
    public void notifyListeners() {
        // The copy-on-write set iterates over a snapshot, so onChanged may add or remove entries
        // without disturbing this loop. A listener added that way is not called now and is dropped
        // by the clear below.
        for (ConfigChangeCallback listener: listeners) {
            listener.onChanged();
        }
        listeners.clear();
    }
}
