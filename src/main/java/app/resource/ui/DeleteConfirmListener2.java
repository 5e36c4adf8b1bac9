/*
 * OK-button handler for the delete dialog built by ResCourseMenuCallback. It collapses swiped-open
 * rows in the owner fragment's list, dismisses the dialog, and then asks CourseSearchFragment to
 * remove the bound resource.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    public final ResCourseMenuCallback owner;
    public final Resource resource;

    public DeleteConfirmListener2(ResCourseMenuCallback owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The owner's fragment field gives access to both the list view and the removal call.
        CourseSearchFragment.getListView(owner.fragment).closeOpenedItems();
        dialog.dismiss();
        CourseSearchFragment.accessRemoveResource(owner.fragment, resource);
    }
}
