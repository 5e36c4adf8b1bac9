/*
 * Closes the menu popup, then hands the chosen item's string to the fragment's menu handler.
 */
package app.misavio.listener;

import app.widget.TextMenuPopup;

public class StringResultListener implements TextMenuPopup.OnItemSelectListener {
    public final StudentListFragment owner;
    public final TextMenuPopup dialog;

    public StringResultListener(StudentListFragment owner, TextMenuPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(String param) {
        dialog.dismissIfShowing();
        StudentListFragment.handleMenuActionOf(owner, param);
    }
}
