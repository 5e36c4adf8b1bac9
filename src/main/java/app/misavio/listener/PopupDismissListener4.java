/*
 * Tells the listener of the owning GroupSelectPopup that the popup was dismissed, reading that
 * listener at dismiss time and doing nothing when none is set.
 */
package app.misavio.listener;

import android.widget.PopupWindow;

public class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    public final GroupSelectPopup owner;

    public PopupDismissListener4(GroupSelectPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (GroupSelectPopup.getListener(this.owner) != null) {
            GroupSelectPopup.getListener(this.owner).onPopupDismissed();
        }
    }
}
