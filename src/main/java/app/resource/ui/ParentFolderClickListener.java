/*
 * Click handler for a resource row's parent folder control in ResourceAdapter2. It passes the
 * resource's parent to the adapter listener's onRemoveResource.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ParentFolderClickListener implements View.OnClickListener {

    public final ResourceAdapter2 adapter;
    public final Resource resource;

    public ParentFolderClickListener(ResourceAdapter2 adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nothing happens when there is no listener or the resource has no parent. The check runs
        // between the instrumentation enter and exit calls.
        if (ResourceAdapter2.getListener(adapter) != null && resource.getParent() != null) {
            ResourceAdapter2.getListener(adapter).onRemoveResource(resource.getParent());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
