/*
 * Popup callback that stores the chosen sort unit on the contact fragment and then marks its popup
 * as no longer showing.
 */
package app.contacts.ui;

import app.contacts.popup.SortPopupHelper;

public class OptionSelectListener implements SortPopupHelper.SortPopupCallback {
    public final ContactFragment host;

    public OptionSelectListener(ContactFragment host) {
        this.host = host;
    }

    @Override
    public void onUnitSelected(int unit) {
        ContactFragment.setSortUnit(host, unit);
        // Called after the unit is stored, so the popup flag is cleared only once the new unit is
        // set.
        host.setPopupShowing(false);
    }
}
