/*
 * Tracks popup windows in one shared instance. Adding a window first drops those no longer
 * showing, and dismissAll closes the ones still showing and empties the list.
 */
package app.cover.base.dialog;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the popup windows that are showing, so all can be closed at once; closed ones are dropped
 * from the list as new ones come.
 */
public class DialogManager {

    public static final DialogManager INSTANCE = new DialogManager();

    public final List<PopupWindow> windows = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(PopupWindow window) {
        prune();
        windows.add(window);
    }

    public void prune() {
        // Iterates over a copy so that removing from the real list doesn't break the loop.
        for (PopupWindow window : new ArrayList<>(windows)) {
            if (!window.isShowing()) {
                windows.remove(window);
            }
        }
    }

    public void dismissAll() {
        for (PopupWindow window : new ArrayList<>(windows)) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        // Cleared after dismissing, so windows that had already closed are dropped too.
        windows.clear();
    }
}
