package app.platform.core.manager;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the platform dialogs that are showing, so all can be closed at once (for instance when the
 * user logs out); a dialog leaves the list when it is dismissed.
 */
public class DialogManager {

    public static final DialogManager INSTANCE = new DialogManager();

    public final List<Dialog> dialogs = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void register(final Dialog dialog) {
        if (dialogs.contains(dialog)) {
            return;
        }
        dialogs.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogs.remove(dialog);
            }
        });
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
