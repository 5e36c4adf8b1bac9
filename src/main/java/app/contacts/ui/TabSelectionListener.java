/*
 * Reacts to a choice in the group action popup for ContactFragment.
 */
package app.contacts.ui;

import app.contacts.popup.GroupActionPopup;

public  class  TabSelectionListener  implements GroupActionPopup.GroupActionListener {
   public final ContactFragment fragment;

    public TabSelectionListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public void onSelect(int result) {
        // Only result 2 triggers an action, which works on the fragment's selected group. Every
        // other result is ignored.
        if (result == 2) {
            ContactFragment.handleGroupAction(fragment, fragment.selectedGroup);
        }
    }
}
