package app.cover.base.dialog;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the popup windows that are showing, so all can be closed at once; a window leaves the
 * list when it is dismissed.
 */
public class DialogManager {

    public static final DialogManager INSTANCE = new DialogManager();

    public final List<PopupWindow> windows = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(final PopupWindow window) {
        windows.add(window);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windows.remove(window);
            }
        });
    }

    public void dismissAll() {
        for (PopupWindow window : new ArrayList<>(windows)) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        windows.clear();
    }
}
