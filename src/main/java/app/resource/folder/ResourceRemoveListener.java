/*
 * Remove-button handler for ResourceAdapter2 that passes the captured resource to the adapter's
 * listener as onResourceRemove, wrapped in NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceRemoveListener implements View.OnClickListener {
    public final ResourceAdapter2 owner;
    public final Resource resource;

    public ResourceRemoveListener(ResourceAdapter2 adapter, Resource res) {
        owner = adapter;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched at click time, and a missing listener makes the click a no-op.
        if (ResourceAdapter2.getListener(owner) != null) {
            ResourceAdapter2.getListener(owner).onResourceRemove(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
