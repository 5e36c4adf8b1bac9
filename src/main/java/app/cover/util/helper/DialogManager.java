/*
 * Tracks showing dialogs through weak references, so they can all be dismissed at once without
 * being kept alive. addDialog first drops entries that were collected or are no longer showing,
 * which keeps the list from growing. dismissAll closes the rest and empties the list. All list
 * access is synchronized on the single instance.
 */
package app.cover.util.helper;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the dialogs that are showing, so that they can all be closed at once (for example when
 * the user signs out); dialogs are held weakly and dropped once dismissed.
 */
public class DialogManager {

    public static DialogManager instance;

    public final List<WeakReference<Dialog>> dialogs = new ArrayList<>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public synchronized void addDialog(Dialog dialog) {
        purge();
        dialogs.add(new WeakReference<>(dialog));
    }

    /** Dismisses every dialog still showing. */
    public synchronized void dismissAll() {
        for (WeakReference<Dialog> ref : dialogs) {
            Dialog dialog = ref.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // The list is cleared after the loop, because removing entries inside the for-each would
        // throw ConcurrentModificationException.
        dialogs.clear();
    }

    private void purge() {
        Iterator<WeakReference<Dialog>> it = dialogs.iterator();
        while (it.hasNext()) {
            Dialog dialog = it.next().get();
            if (dialog == null || !dialog.isShowing()) {
                it.remove();
            }
        }
    }
}
