/*
 * Supplies per-folder resource counts to MyAndFriendsAdapter by looking up cfId in the FolderCache
 * singleton.
 */
package app.resource.folder;

import app.resource.ui.FolderCache;

public class TopsignProvider implements MyAndFriendsAdapter.MyAndFriendsCountProvider {
    public final SubscriptSearchFragment owner;

    public TopsignProvider(SubscriptSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getResourceCount(long cfId) {
        return FolderCache.getInstance().getResourceCountFor(cfId);
    }
}
