/*
 * Drives the folder shelf's load cycle: onCreateStart shows the wait view. onFolderCreated
 * replaces the fragment's loaded list with the delivered resources, redraws the adapter, requests
 * a sync and updates the empty tip. The fragment's loading flag is cleared on both return paths of
 * onFolderCreated, so a delivered result ends the loading state.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.study.account.model.Account;

import app.resource.ui.ResourceCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles loading of folders in a `FolderShelfFragment`.
 */
public class FolderLoadCallback2 implements ResourceCache.CreateFolderCallback {
    public final FolderShelfFragment fragment;

    /**
     * Handles loading of folders.
     *
     * @param fragment the folder-shelf fragment showing the folders
     */
    public FolderLoadCallback2(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateStart() {
        FolderShelfFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFolderCreated(long resourceId,
                                List<Resource> resources,
                                Account account) {
        // If the fragment is finishing, the results are discarded without touching its views, and
        // the wait view stays as it was.
        if (fragment.isFinishing()) {
            resources.clear();
            FolderShelfFragment.setLoadingFlag(fragment, false);
            return;
        }

        FolderShelfFragment.getWaitView(fragment).setVisibility(View.GONE);

        // Clearing before addAll makes each result replace the shown list rather than append to
        // it.
        FolderShelfFragment.getLoadedResources(fragment).clear();
        FolderShelfFragment.getLoadedResources(fragment).addAll(resources);
        FolderShelfFragment.getFolderAdapter(fragment).notifyDataSetChanged();

        resources.clear();
        FolderShelfFragment.getResourceManager(fragment).requestSync(FolderShelfFragment.getHostActivity(fragment));

        List<Resource> tmp = new ArrayList<Resource>();
        tmp.addAll(FolderShelfFragment.getLoadedResources(fragment));
        tmp.clear();

        FolderShelfFragment.updateEmptyTipFrom(fragment);
        FolderShelfFragment.setLoadingFlag(fragment, false);
    }
}
