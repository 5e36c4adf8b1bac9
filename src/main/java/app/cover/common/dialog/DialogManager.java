package app.cover.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialogs and popup windows that are showing, so all can be closed at once; each leaves
 * the list when it is dismissed.
 */
public class DialogManager {

    public static final DialogManager INSTANCE = new DialogManager();

    public final List<Dialog> dialogs = new ArrayList<>();
    public final List<PopupWindow> windows = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(final Dialog dialog) {
        dialogs.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogs.remove(dialog);
            }
        });
    }

    public void addWindow(final PopupWindow window) {
        windows.add(window);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windows.remove(window);
            }
        });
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
        dialogs.clear();
        windows.clear();
    }
}
