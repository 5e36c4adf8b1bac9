/*
 * Dialog button listener that calls the fragment's empty-state handler for any button.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class ReloadDialogListener implements DialogInterface.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public ReloadDialogListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the which argument is used.
        fragment.onEmptyStub();
    }
}
