/*
 * Positive-button handler for a delete confirmation. It dismisses the activity's own dialog and
 * the clicked dialog, then deletes the bound resource through ResourceListActivity.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ResourceListActivity presenter;
    public final Resource resource;

    public DeleteConfirmListener(ResourceListActivity presenter, Resource resource) {
        this.presenter = presenter;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceListActivity.getDialog(presenter).dismiss();
        dialog.dismiss();
        ResourceListActivity.deleteResource(presenter, resource);
    }
}
