/*
 * Drives the loading and reload views of a ResourceListFragment around a resource cache load,
 * offering a retry only when a failed load leaves the current resource with no children.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.ToastUtils2;

public class EmptyStateListener implements ResourceCache.LoadCallback {

    public final ResourceListFragment fragment;

    public EmptyStateListener(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBegin() {
        ResourceListFragment.getReloadView(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onFinished(boolean success, String message) {
        // A closing fragment is left untouched.
        if (fragment.isFinishing()) {
            return;
        }
        ResourceListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // A failure while children are already present just hides the loading view and keeps the
        // shown list.
        if (!success && (ResourceListFragment.getCurrentResource(fragment).getSubResource() == null || ResourceListFragment
                .getCurrentResource(fragment).getSubResource().isEmpty())) {
            ToastUtils2.showToast(fragment.getContext(), message);
            ResourceListFragment.getReloadView(fragment).setVisibility(View.VISIBLE);
            // A new RetryFolderClickListener is attached each time; clicking it reloads the
            // resource tree.
            ResourceListFragment.getReloadView(fragment).setOnClickListener(new RetryFolderClickListener(this));
        }
    }
}
