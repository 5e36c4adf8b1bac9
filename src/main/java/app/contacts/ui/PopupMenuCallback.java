/*
 * Handles the choice from the share-type popup on PersonGroupFragment by mapping string resource
 * ids to page actions.
 */
package app.contacts.ui;

import android.widget.PopupWindow;

import app.contacts.popup.ShareTypePopupHelper;
import com.elnoren.study.contacts.R;

public class PopupMenuCallback implements ShareTypePopupHelper.ShareTypeCallback {
    public final PersonGroupFragment host;
    public final PopupWindow popup;

    public PopupMenuCallback(PersonGroupFragment host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    @Override
    public void onValueSelected(int value) {
        // The value is a string resource id. Create-group and batch-edit each dismiss the popup
        // before opening their page, and any other value leaves the popup open.
        if (value == R.string.myfriend_createGroup) {
            popup.dismiss();
            PersonGroupFragment.openNewGroupPageOf(host);
        } else if (value == R.string.common_batch_edit) {
            popup.dismiss();
            PersonGroupFragment.openSortActivityOf(host);
        }
    }
}
