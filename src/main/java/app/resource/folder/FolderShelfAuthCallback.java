/*
 * Load listener that shows the fragment's wait view while a load runs. When the load ends
 * successfully, it opens the resource captured at construction.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfAuthCallback implements DataLoaderHelper.LoadListener {

    public final FolderShelfFragment fragment;
    public final Resource resource;

    public FolderShelfAuthCallback(FolderShelfFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onLoadStart() {
        FolderShelfFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadDone(boolean result) {
        FolderShelfFragment.getWaitView(fragment).setVisibility(View.GONE);
        // The resource opens only if the load reports true and the fragment still has an action
        // helper. On false, the wait view is hidden and nothing else happens.
        if (result && FolderShelfFragment.getResourceActionHelper(fragment) != null) {
            FolderShelfFragment.getResourceActionHelper(fragment).openResource(fragment.getContext(), fragment, resource);
        }
    }
}
