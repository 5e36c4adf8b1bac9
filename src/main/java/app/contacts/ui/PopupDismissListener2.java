/*
 * When its popup window closes, shows a down-arrow icon on the right of the sort view if sortState
 * is nonzero, and removes all compound icons when sortState is 0.
 */
package app.contacts.ui;

import android.widget.PopupWindow;

import com.elnoren.study.contacts.R;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final ContactListFragment fragment;

    public PopupDismissListener2(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.sortState != 0) {
            fragment.sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        } else {
            fragment.sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
