/*
 * Dialog button handler that keeps both the fragment and the custom dialog it was created for.
 * Both are fixed at construction.
 */
package app.main.module.resource.ui;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Cancel in the delete-folder dialog: closes the dialog and the swiped-open row.
 */
public class DeleteFolderCancelListener implements DialogInterface.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;
    public final CustomDialog dialog;

    public DeleteFolderCancelListener(MyAndFriendsSubDataFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // This dismisses the dialog stored at construction, not the interface passed to onClick.
        // The listener must therefore be built with the dialog it is attached to.
        dialog.dismiss();
        MyAndFriendsSubDataFragment.getListView(fragment).closeOpenedItems();
    }
}
