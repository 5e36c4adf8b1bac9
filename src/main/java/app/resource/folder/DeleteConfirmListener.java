/*
 * Positive button of a delete confirmation dialog. It closes the dialog and then reloads the list
 * view of the fragment that the callback holds.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MyAndFriendsSubDataFragment.ConfirmDeleteCallback callback;

    public DeleteConfirmListener(MyAndFriendsSubDataFragment.ConfirmDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The fragment is reached through callback.fragment, so the callback must still reference
        // it when the button is pressed.
        MyAndFriendsSubDataFragment.getListView(callback.fragment).reload();
    }
}
