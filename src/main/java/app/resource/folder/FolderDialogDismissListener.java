/*
 * This dialog button handler first dismisses the dialog it was clicked in. It then closes any
 * opened item rows in the list of the fragment that the ResourceItemListener belongs to.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderDialogDismissListener implements DialogInterface.OnClickListener {
    public final FolderShelfFragment.ResourceItemListener callback;

    public FolderDialogDismissListener(FolderShelfFragment.ResourceItemListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FolderShelfFragment.getListView(callback.fragment).closeOpenedItems();
    }
}
