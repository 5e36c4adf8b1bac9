/*
 * Feeds a ResourceSortFragment from a ResourceCache folder load. The wait view is shown when the
 * load starts. When the folder arrives, the wait view is hidden, the items are added to both of
 * the fragment's lists, and its adapter is refreshed.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.List;

import app.resource.ui.ResourceCache;

public class ResourceListCallbackImpl implements ResourceCache.CreateFolderCallback {
    private final ResourceSortFragment host;

    public ResourceListCallbackImpl(ResourceSortFragment host) {
        this.host = host;
    }


    @Override
    public void onCreateStart() {
        ResourceSortFragment.getWaitView(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFolderCreated(long cfid, List<Resource> folder, Account account) {
        ResourceSortFragment.getWaitView(host).setVisibility(View.GONE);
        // Both lists receive the same Resource objects, appended after any existing entries rather
        // than replacing them.
        ResourceSortFragment.getItems(host).addAll(folder);
        ResourceSortFragment.getSortedItems(host).addAll(folder);
        ResourceSortFragment.getAdapter(host).notifyDataSetChanged();
    }
}
