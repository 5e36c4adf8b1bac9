/*
 * Confirm handler for deleting a group resource. It closes the dialog, asks the activity's
 * presenter to reload, and then has the activity delete the captured resource.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.resource.Resource;

public class GroupResourceDeleteListener implements DialogInterface.OnClickListener {
    public final GroupResourceActivity activity;
    public final Resource resource;

    public GroupResourceDeleteListener(GroupResourceActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GroupResourceActivity.getPresenter(activity).reload();
        // The resource deleted is the one captured when the dialog was built, not anything read
        // from the dialog.
        GroupResourceActivity.deleteResource(activity, resource);
    }
}
