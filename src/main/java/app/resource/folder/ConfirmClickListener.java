/*
 * Positive-button handler for a confirmation dialog on MyAndFriendsSubDataFragment. It closes any
 * swiped-open row of the fragment's list, then opens the detail view for the resource captured at
 * construction.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;
    public final Resource resource;

    public ConfirmClickListener(MyAndFriendsSubDataFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The open row is closed first, so no row is left swiped open when the detail is shown.
        MyAndFriendsSubDataFragment.getListView(fragment).closeOpenedItems();
        MyAndFriendsSubDataFragment.callShowResourceDetail(fragment, resource);
    }
}
