/*
 * The dismiss listener for the top-menu popup. When the popup closes, it resets the title arrow
 * state to 0 if the owning handler has a title bar.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final TopButtonMenuHandler owner;

    public PopupDismissListener(TopButtonMenuHandler topButtonMenuHandler) {
        this.owner = topButtonMenuHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.owner.titleBar != null) {
            this.owner.titleBar.setTitleArrowState(0);
        }
    }
}
