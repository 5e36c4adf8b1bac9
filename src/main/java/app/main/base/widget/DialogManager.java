/*
 * Tracks open popup windows through weak references so they can be closed together without the
 * list keeping them alive. A single shared instance is created lazily under a lock, and every
 * method synchronizes on it.
 */
package app.main.base.widget;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the popup windows that are open, so they can all be closed at once (for example when the
 * screen that showed them goes away).
 */
public class DialogManager {

    public static DialogManager instance;

    public final List<WeakReference<PopupWindow>> windows = new ArrayList<>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public synchronized void register(PopupWindow window) {
        // Each registration first prunes entries whose window was collected or is no longer
        // showing, so the list only grows with windows that are still open.
        Iterator<WeakReference<PopupWindow>> it = windows.iterator();
        while (it.hasNext()) {
            PopupWindow w = it.next().get();
            if (w == null || !w.isShowing()) {
                it.remove();
            }
        }
        windows.add(new WeakReference<>(window));
    }

    public synchronized void dismissAll() {
        for (WeakReference<PopupWindow> ref : windows) {
            PopupWindow w = ref.get();
            if (w != null && w.isShowing()) {
                w.dismiss();
            }
        }
        // The list is emptied even of windows that were already closed or collected.
        windows.clear();
    }
}
