/*
 * Resets the title's trailing arrow when a popup closes, using the fragment's sortIndex as it
 * stands at dismiss time.
 */
package app.contacts.ui;

import android.widget.PopupWindow;

import com.elnoren.study.contacts.R;

public class ArrowDismissListener implements PopupWindow.OnDismissListener {
    public final FlowerListFragment fragment;

    public ArrowDismissListener(FlowerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // A nonzero sortIndex keeps the down arrow on the right; index 0 removes all compound
        // drawables from the title.
        if (fragment.sortIndex != 0) {
            fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        } else {
            fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
