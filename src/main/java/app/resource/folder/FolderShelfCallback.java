/*
 * Forwards the adapter's open-web request to FolderShelfFragment.openRelativeWebFrom unchanged,
 * with its relative URL, params and item id, for the fragment it holds.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfCallback implements MyAndFriendsAdapter.ItemUpdateCallback {
    public final FolderShelfFragment fragment;

    public FolderShelfCallback(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpenWeb(String relativeUrl, Object params, String itemId) {
        FolderShelfFragment.openRelativeWebFrom(fragment, relativeUrl, params, itemId);
    }
}
