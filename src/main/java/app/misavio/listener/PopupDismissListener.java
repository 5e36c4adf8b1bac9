/*
 * Holds a JoinRequestPopup and listens for a PopupWindow closing; onDismiss takes no action.
 */
package app.misavio.listener;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final JoinRequestPopup popup;

    public PopupDismissListener(JoinRequestPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
    }
}
