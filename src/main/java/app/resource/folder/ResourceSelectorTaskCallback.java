/*
 * Finishes a ResourceManager load for ResourceSelectorFragment. Success clears loading, marks the
 * fragment synced and refreshes its list, while an error only clears loading.
 */
package app.resource.folder;

import app.resource.ui.ResourceManager;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

public class ResourceSelectorTaskCallback implements ResourceManager.StringCallback {

    public final ResourceSelectorFragment fragment;

    public ResourceSelectorTaskCallback(ResourceSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String json) {
        // A finishing fragment is left unchanged. The synced flag set below stops
        // ResourceSelectorLoader from loading again when the database is empty.
        if (fragment.isFinishing()) {
            return;
        }
        ResourceSelectorFragment.setLoading(fragment, false);
        ResourceSelectorFragment.setSynced(fragment, true);
        ResourceSelectorFragment.refreshList(fragment);
    }

    @Override
    public void onError(String errorMsg) {
        ResourceSelectorFragment.setLoading(fragment, false);
    }
}
