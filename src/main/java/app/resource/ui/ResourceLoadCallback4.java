/*
 * Callback for a delete-all pass that replaces the folder cache's resource list with the returned
 * resources, then either starts a sync requested meanwhile or continues loading in the background.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.List;

public class ResourceLoadCallback4 implements ResourceCache.DeleteAllCallback {
    private final FolderCache owner;

    public ResourceLoadCallback4(FolderCache owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleted(Context context, List<Resource> resources, Account account) {
        FolderCache.getResources(owner).clear();
        FolderCache.getResources(owner).addAll(resources);
        // The incoming list is emptied after copying, so the caller cannot rely on its contents
        // afterwards.
        resources.clear();
        // When a refresh is pending, both the loading and pending flags are reset before
        // requestSync, so the sync starts from a cleared state.
        if (FolderCache.isPendingRefresh(owner)) {
            FolderCache.setLoading(owner, false);
            FolderCache.setPendingRefresh(owner, false);
            owner.requestSync(context);
        } else {
            FolderCache.loadInBackground(owner, context);
        }
    }

    @Override
    public void onDeleteStart() {

    }
}
