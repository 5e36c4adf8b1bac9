/*
 * Tracks a collect operation started from ResourceSelectListener3. onStart shows the selector's
 * loading view and disables the right action. onResult redraws the list, toasts the result
 * message, restores those controls and reloads resources.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

/**
 * Implements `CollectCallback` to show progress and results while collecting resources in the resource selector.
 */
public class ResourceLoadCallback3 implements ResourceCollectHelper.CollectCallback {
    public final ResourceSelectListener3 listener;

    public ResourceLoadCallback3(ResourceSelectListener3 listener) {this.listener = listener;}

    @Override
    public void onStart() {
        ResourceSelectorFragment.getLoadingView(listener.fragment).setVisibility(View.VISIBLE);
        ResourceSelectorFragment.getActionBar(listener.fragment).getRightAction().setEnabled(false);
    }

    @Override
    public void onResult(Result result) {
        // When the fragment is finishing, the result is dropped, which leaves the loading view
        // shown and the right action disabled.
        if (listener.fragment.isFinishing()) {
            return;
        }

        ResourceSelectorFragment.getAdapter(listener.fragment).notifyDataSetChanged();
        ToastUtils2.showToast(ResourceSelectorFragment.getHostActivity(listener.fragment), result.getMessage());

        ResourceSelectorFragment.getLoadingView(listener.fragment).setVisibility(View.GONE);
        ResourceSelectorFragment.getActionBar(listener.fragment).getRightAction().setEnabled(true);

        // The reload comes after the controls are restored, so the list is rebuilt once the
        // collect has finished.
        listener.fragment.reloadResources();
    }
}
