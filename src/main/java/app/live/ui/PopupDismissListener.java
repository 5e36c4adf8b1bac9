/*
 * Dismiss listener that sets its LivePopupWindow's popup field to null, so later dismiss calls on
 * that panel do nothing.
 */
package app.live.ui;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final LivePopupWindow panel;

    public PopupDismissListener(final LivePopupWindow panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        LivePopupWindow.setPopup(panel, null);
    }
}
