/*
 * Handles adapter actions for SubscribeFolderFragment; subscribing and unsubscribing act, and
 * every other callback is empty. Subscribing needs a complete user name, then opens the folder
 * chooser with AddSubscribeCallback. Unsubscribing sends the resource to
 * ResourceCache.operateOnResource with CancelSubscribeListener. Both callbacks report back to the
 * fragment through owner.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceCache;
import app.account.verify.UserNameGuard;

public class ResourceItemListener2 implements MyAndFriendsAdapter.FolderActionListener {
    public final SubscribeFolderFragment owner;

    public ResourceItemListener2(SubscribeFolderFragment owner) {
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
        // The folder chooser adds the resource to the chosen folder; AddSubscribeCallback reports the result.
        ResourceCache.getInstance().showFolderChooser(owner.getActivity(), resource, new AddSubscribeCallback(this));

    }

    @Override
    public void onEditClick() {

    }

    @Override
    public void onItemOpen(Resource resource) {

    }

    @Override
    public void onUnsubscribe(final int userId, final Resource resource) {
        // No user-name check is made here, unlike onSubscribe, and the int argument is not passed
        // on.
        ResourceCache.getInstance().operateOnResource(owner.getActivity(), resource, new CancelSubscribeListener(this));
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onItemClick(int position, Resource resource) {

    }

    @Override
    public void onItemLongClick(int position, Resource resource) {

    }

    @Override
    public void onItemDelete(int position, Resource resource) {

    }
}
