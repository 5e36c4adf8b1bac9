/*
 * Handles a choice from the share-type popup. The popup is always dismissed first. "add member"
 * opens the department selector, and "ranks" opens the more popup under the title and sets the
 * hide-ranks flag.
 */
package app.contacts.ui;

import android.widget.PopupWindow;

import app.contacts.popup.ShareTypePopupHelper;

import com.elnoren.study.contacts.R;

public class PopupMenuItemListener implements ShareTypePopupHelper.ShareTypeCallback {
    public final AddGroupMemberFragment owner;
    public final PopupWindow popup;

    public PopupMenuItemListener(AddGroupMemberFragment fragment, PopupWindow dialog) {
        owner = fragment;
        popup = dialog;
    }

    @Override
    public void onValueSelected(int id) {
        popup.dismiss();
        if (id == R.string.myfriend_addmember) {
            owner.openDeptSelector();
        } else if (id != R.string.common_batch_edit && id == R.string.myfriend_ranks) {
            AddGroupMemberFragment.showMorePopup(owner, owner.titleText);
            AddGroupMemberFragment.setHideRanks(owner, true);
        }
    }
}
