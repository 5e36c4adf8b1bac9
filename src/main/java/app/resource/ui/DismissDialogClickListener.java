/*
 * On a dialog button press, closes any opened rows in the search fragment's list view, then
 * dismisses the dialog.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final ResCourseMenuCallback owner;

    public DismissDialogClickListener(ResCourseMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseSearchFragment.getListView(owner.fragment).closeOpenedItems();
        dialog.dismiss();
    }
}
