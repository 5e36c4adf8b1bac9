/*
 * Deferred task that shows the stored resource's detail on the loader's fragment. It is skipped
 * when that fragment is finishing, so a closing screen is not updated.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

public class ResourceSelectorRunnable2 implements Runnable {
    public final ResourceSelectorLoader holder;
    public final Resource resource;

    public ResourceSelectorRunnable2(ResourceSelectorLoader ldr, Resource res) {
        holder = ldr;
        resource = res;
    }

    @Override
    public void run() {
        if (holder.fragment.isFinishing()) {
            return;
        }
        ResourceSelectorFragment.showResourceDetail(holder.fragment, resource);
    }
}
