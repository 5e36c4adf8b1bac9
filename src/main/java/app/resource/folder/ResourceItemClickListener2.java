/*
 * Row click handler for ResourceAdapter2 that reports the captured position and resource to the
 * adapter's listener as onResourceClick, inside NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceItemClickListener2 implements View.OnClickListener {
    public final ResourceAdapter2 owner;
    /**
     * Fixed when the handler is created, so it is the row's index at bind time, not after any
     * later change to the list.
     */
    public final int position;
    public final Resource resource;

    public ResourceItemClickListener2(ResourceAdapter2 adapter, int position, Resource res) {
        owner = adapter;
        this.position = position;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ResourceAdapter2.getListener(owner) != null) {
            ResourceAdapter2.getListener(owner).onResourceClick(position, resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
