/*
 * One shared instance holds a list of dialogs. register adds a dialog once, first pruning those
 * that are no longer showing, and dismissAll closes the showing ones and empties the list.
 */
package app.platform.core.manager;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the platform dialogs that are showing, so all can be closed at once (for instance when the
 * user logs out); closed ones are dropped from the list as new ones
 * come.
 */
public class DialogManager {

    public static final DialogManager INSTANCE = new DialogManager();

    public final List<Dialog> dialogs = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void register(Dialog dialog) {
        // A dialog that is already listed is not added twice, and in that case no pruning happens.
        if (dialogs.contains(dialog)) {
            return;
        }
        prune();
        dialogs.add(dialog);
    }

    public void prune() {
        // Iterates over a copy, because removing from the list while iterating it directly would
        // throw ConcurrentModificationException.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (!dialog.isShowing()) {
                dialogs.remove(dialog);
            }
        }
    }

    public void dismissAll() {
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
