/*
 * Popup dismiss handler that sets the title's right-hand icon from the host's selected unit.
 */
package app.contacts.ui;

import android.widget.PopupWindow;

import com.elnoren.study.contacts.R;

public class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    public final ContactFragment host;

    public PopupDismissListener4(ContactFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        // A nonzero unit shows the down arrow on the right; a zero unit clears all four compound
        // drawables.
        if (host.selectedUnit != 0) {
            host.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_down, 0);
        } else {
            host.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    0);
        }
    }
}
