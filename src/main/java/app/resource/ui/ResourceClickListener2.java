/*
 * Click handler bound to one resource in ResourceAdapter2. It forwards that resource to the
 * adapter listener's onSelectResource, between the instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener2 implements View.OnClickListener {

    public final ResourceAdapter2 adapter;
    public final Resource resource;

    public ResourceClickListener2(ResourceAdapter2 adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read on each click, so a listener set after binding is still used; a
        // null listener makes the click do nothing.
        if (ResourceAdapter2.getListener(adapter) != null) {
            ResourceAdapter2.getListener(adapter).onSelectResource(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
