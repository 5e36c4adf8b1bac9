/*
 * Transition callback for ResourceAdapter2. When a scroll finishes, it adds to the adapter's
 * offset on devices below Jelly Bean: 62 if the captured resource is still at the captured
 * position, 32 otherwise.
 */
package app.resource.folder;

import android.os.Build;

import app.main.module.resource.widget.ResourceItemAnimator;
import com.elnoren.mobile.resource.Resource;

public class ResourceTransitionCallback implements ResourceItemAnimator.TransitionCallback {
    public final ResourceAdapter2 owner;
    public final int position;
    public final Resource resource;

    public ResourceTransitionCallback(ResourceAdapter2 adapter, int pos, Resource res) {
        owner = adapter;
        position = pos;
        resource = res;
    }

    @Override
    public void onScrollDone() {
        if (ResourceAdapter2.isResourceAtPosition(owner, position, resource)) {
            // For example, an offset of 100 becomes 162 if the item is still in place and 132 if
            // it has moved. On Jelly Bean and later, neither branch changes the offset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ResourceAdapter2.setOffset(owner, ResourceAdapter2.getOffset(owner) + 62);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ResourceAdapter2.setOffset(owner, ResourceAdapter2.getOffset(owner) + 32);
        }
    }
}
