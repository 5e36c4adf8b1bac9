/*
 * When the popup closes, the title gets a down arrow if tabIndex is non-zero. When tabIndex is 0,
 * the title drawable is cleared and the hide-ranks flag is turned off.
 */
package app.contacts.ui;

import android.widget.PopupWindow;

import com.elnoren.study.contacts.R;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final AddGroupMemberFragment owner;

    public PopupDismissListener(AddGroupMemberFragment addGroupMemberFragment) {
        owner = addGroupMemberFragment;
    }

    @Override
    public void onDismiss() {

        if (owner.tabIndex != 0) {
            owner.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        } else {
            owner.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            AddGroupMemberFragment.setHideRanks(owner, false);
        }

    }

}
