/*
 * Dialog button handler that closes the shelf list's popup and then dismisses the dialog itself,
 * whichever button was pressed.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfDismissListener implements DialogInterface.OnClickListener {
    public final FolderShelfFragment fragment;

    public FolderShelfDismissListener(FolderShelfFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FolderShelfFragment.getListView(fragment).dismissPopup();
        dialog.dismiss();
    }
}
