/*
 * Gives the shelf adapter a resource count for an order value. The count comes from the folder
 * manager in history mode and from the resource manager otherwise. The mode is checked on every
 * call, so a mode switch takes effect at once.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfSortCallback implements MyAndFriendsAdapter.MyAndFriendsCountProvider {
    public final FolderShelfFragment fragment;

    public FolderShelfSortCallback(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getResourceCount(long order) {
        if (FolderShelfFragment.isHistoryModeOf(fragment)) {
            return FolderShelfFragment.getFolderManager(fragment).countResources(order);
        } else {
            return FolderShelfFragment.getResourceManager(fragment).getResourceCountFor(order);
        }
    }
}
