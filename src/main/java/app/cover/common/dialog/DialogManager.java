/*
 * Tracks dialogs and popup windows in two separate lists in one shared instance. Adding either
 * kind first prunes both lists of anything no longer showing. dismissAll closes whatever is still
 * showing, dialogs first and then windows, and then empties both lists.
 */
package app.cover.common.dialog;

import android.app.Dialog;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialogs and popup windows that are showing, so all can be closed at once; closed ones are
 * dropped from the list as new ones come.
 */
public class DialogManager {

    public static final DialogManager INSTANCE = new DialogManager();

    public final List<Dialog> dialogs = new ArrayList<>();
    public final List<PopupWindow> windows = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(Dialog dialog) {
        prune();
        dialogs.add(dialog);
    }

    public void addWindow(PopupWindow window) {
        prune();
        windows.add(window);
    }

    public void prune() {
        // Loops over copies so that entries can be removed from the real lists during iteration.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (!dialog.isShowing()) {
                dialogs.remove(dialog);
            }
        }
        for (PopupWindow window : new ArrayList<>(windows)) {
            if (!window.isShowing()) {
                windows.remove(window);
            }
        }
    }

    public void dismissAll() {
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        for (PopupWindow window : new ArrayList<>(windows)) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        // Cleared after the loops, which also drops items that had already closed.
        dialogs.clear();
        windows.clear();
    }
}
