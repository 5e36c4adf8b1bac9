/*
 * Reacts to the outcome of a resource cache operation for a selector fragment. Start and success
 * are no-ops; only the failure callback does any work.
 */
package app.resource.folder;

import android.content.Context;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import java.util.List;

public class CollectCallback implements ResourceCache.OperationCallback {
    public final ResourceSelectorFragment fragment;

    public CollectCallback(ResourceSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean multiple, String targetLabel) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean multiple, String targetLabel) {
        // On this path the fragment's list adapter is told to redraw and a toast is shown on the
        // host activity. The fragment's afterCollect hook then runs last, after the list and toast
        // are updated.
        ResourceSelectorFragment.getResourceAdapter(fragment).notifyDataSetChanged();
        ToastUtils2.show(ResourceSelectorFragment.getHostActivity(fragment), "收藏成功");
        fragment.afterCollect();
    }
}
