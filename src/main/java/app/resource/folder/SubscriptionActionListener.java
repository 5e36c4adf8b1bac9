/*
 * Folder action listener for SubscriptionFragment's list adapter. Only onResourceAction has a
 * body: it checks that the user's name is complete, marks the fragment as loading and opens the
 * shared folder chooser for the resource.
 */
package app.resource.folder;

import app.account.verify.UserNameGuard;
import app.resource.ui.ResourceCache;

import com.elnoren.mobile.resource.Resource;

public class SubscriptionActionListener implements MyAndFriendsAdapter.FolderActionListener {
    public final SubscriptionFragment fragment;

    public SubscriptionActionListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceAction(Resource resource) {
        // 检查使用条件
        if (!UserNameGuard.checkUserNameComplete(fragment.getContext(), false)) {
            return;
        }
        SubscriptionFragment.setLoading(fragment, true);
        // The chooser gets the fragment's host activity and reports back through an
        // AdapterRefreshListener built on this listener.
        ResourceCache.getInstance().showFolderChooser(fragment.getActivity(), resource, new AdapterRefreshListener(this));
        SubscriptionFragment.setLoading(fragment, true);
    }

    /**
     * This and every callback below have empty bodies, so item, delete, rename, copy, detail and
     * progress events from the adapter change nothing on this screen.
     */
    @Override
    public void onItemAction(int position, Resource resource) {

    }

    @Override
    public void onActionStart() {

    }

    @Override
    public void onActionEnd() {

    }

    @Override
    public void onItemDelete(int groupId, Resource resource) {

    }

    @Override
    public void onItemRename(int groupId, Resource resource) {

    }

    @Override
    public void onItemCopy(int groupId, Resource resource) {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onResourceDetail(Resource resource) {

    }
}
