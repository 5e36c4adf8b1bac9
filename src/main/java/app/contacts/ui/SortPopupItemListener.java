/*
 * Handles the group action popup's choices for the contact list. Action 0 closes the popup and
 * resets sorting, action 1 opens the attention edit screen, and any other action reopens the sort
 * popup on the sort view.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.widget.PopupWindow;

import app.activity.FragmentLauncher;
import app.contacts.popup.GroupActionPopup;

public class SortPopupItemListener implements GroupActionPopup.GroupActionListener {
    public final ContactListFragment fragment;
    public final PopupWindow popupWindow;

    public SortPopupItemListener(ContactListFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onSelect(int action) {
        if (action == 0) {
            popupWindow.dismiss();
            ContactListFragment.resetSort(fragment);
        } else if (action == 1) {
            // The fragment's own arguments are reused when present, so Sort_Key 9 is written into
            // that same bundle; a new bundle is made only when there are none.
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("Sort_Key", 9);
            FragmentLauncher.startFragment(fragment.getContext(), AttentionEditFragment.class, bundle);
        } else {
            ContactListFragment.showSortPopup(fragment, fragment.sortView);
        }
    }
}
