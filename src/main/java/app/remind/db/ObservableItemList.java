/*
 * Holds a list of AsyncLoader2 items and tells registered listeners the new item count after each
 * add or remove.
 */
package app.remind.db;

import java.util.ArrayList;
import java.util.List;

public class ObservableItemList {

    public List<AsyncLoader2> items = new ArrayList<>();

    public List<OnSizeChangeListener> listeners = new ArrayList<>();

    public void addItem(AsyncLoader2 object) {
        items.add(object);

        // Duplicates are kept, so adding one loader twice counts 2. A listener must not change the
        // listener list from inside onSizeChanged, or this for-each over an ArrayList throws
        // ConcurrentModificationException.
        for (OnSizeChangeListener listener : listeners) {
            if (listener != null) {
                listener.onSizeChanged(this, items.size());
            }
        }
    }

    public void removeItem(AsyncLoader2 object) {
        items.remove(object);

        // Listeners are notified even when nothing was removed, and they then receive an unchanged
        // size.
        for (OnSizeChangeListener listener : listeners) {
            if (listener != null) {
                listener.onSizeChanged(this, items.size());
            }
        }
    }

    public void addListener(OnSizeChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnSizeChangeListener listener) {
        listeners.remove(listener);
    }

    public int getCount() {
        return items.size();
    }


    public interface OnSizeChangeListener {
        void onSizeChanged(ObservableItemList list, int size);
    }

}
