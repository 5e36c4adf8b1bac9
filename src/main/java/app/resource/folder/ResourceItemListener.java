/*
 * Handles adapter actions for OtherSubscribeFragment; only subscribing does anything, and every
 * other callback is empty. Subscribing needs a complete user name, then opens the resource cache's
 * folder chooser with a ResourceActionListener, which redraws this fragment's list.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceCache;
import app.account.verify.UserNameGuard;

public class ResourceItemListener implements MyAndFriendsAdapter.FolderActionListener {
    /**
     * Read by ResourceActionListener as owner.owner.
     */
    public final OtherSubscribeFragment owner;

    public ResourceItemListener(OtherSubscribeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick() {

    }

    @Override
    public void onSubscribe(Resource resource) {
        // An incomplete user name ends the subscription here, before the chooser opens.
        if (!UserNameGuard.checkUserNameComplete(owner.getContext(), false)) {
            return;
        }
        // The folder chooser adds the resource to the chosen folder; the callback then refreshes on failure.
        ResourceCache.getInstance().showFolderChooser(owner.getActivity(), resource, new ResourceActionListener(this));
    }

    @Override
    public void onEditClick() {

    }

    @Override
    public void onItemOpen(Resource resource) {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onItemClick(int position, Resource resource) {

    }

    @Override
    public void onUnsubscribe(int position, Resource resource) {

    }

    @Override
    public void onItemLongClick(int position, Resource resource) {

    }

    @Override
    public void onItemDelete(int position, Resource resource) {

    }
}
