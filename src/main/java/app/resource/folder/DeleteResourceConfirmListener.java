/*
 * Dialog click handler that closes the list popup of the host's fragment and then opens the detail
 * view of the stored resource. The button index is ignored, so every button routed here does both
 * steps in that order.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class DeleteResourceConfirmListener implements DialogInterface.OnClickListener {
    public final MyAndFriendsSubDataFragment.ConfirmDeleteCallback host;
    public final Resource resource;

    public DeleteResourceConfirmListener(MyAndFriendsSubDataFragment.ConfirmDeleteCallback host, Resource res) {
        this.host = host;
        resource = res;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyAndFriendsSubDataFragment.getListView(host.fragment).dismissPopup();
        MyAndFriendsSubDataFragment.callShowResourceDetail(host.fragment, resource);
    }
}
