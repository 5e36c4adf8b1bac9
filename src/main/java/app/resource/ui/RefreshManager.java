/*
 * A single shared registry: notifyRefresh calls onRefresh on every registered listener. Listeners
 * are kept in a HashSet, so registering the same listener twice leaves one entry.
 */
package app.resource.ui;

import java.util.HashSet;
import java.util.Set;

public class RefreshManager {
    

    public static final RefreshManager INSTANCE = new RefreshManager();
    
    
    public Set<RefreshListener> listeners = new HashSet<>();
    
    
    public static RefreshManager getInstance() {
        return INSTANCE;
    }
    
    
    public void notifyRefresh() {
        // A listener must not add or remove listeners inside onRefresh, because changing the
        // HashSet during this loop throws ConcurrentModificationException.
        for (RefreshListener listener : listeners) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }
    
    
    public void addListener(RefreshListener listener) {
        listeners.add(listener);
    }
    
    
    public void removeListener(RefreshListener listener) {
        listeners.remove(listener);
    }
    
    
    public interface RefreshListener {
        void onRefresh();
    }
}
