/*
 * Handles the confirm button of a shelf dialog. It first closes any swiped-open rows in the
 * owner's list, then forwards the captured resource through the owner's fragment.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class ShelfRemoveClickListener implements DialogInterface.OnClickListener {
    public final FolderShelfFragment.ResourceItemListener owner;
    public final Resource resource;

    public ShelfRemoveClickListener(FolderShelfFragment.ResourceItemListener owner, Resource resource) {

        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The open rows are closed before the forward step, so no row stays in its swiped state.
        FolderShelfFragment.getListView(owner.fragment).closeOpenedItems();
        FolderShelfFragment.forwardResourceFrom(owner.fragment,resource);
    }
}
