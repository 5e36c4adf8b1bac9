/*
 * Click listener that sends its bound resource to onResourceClick on the adapter's current action
 * listener, the same path the detail click takes, inside the instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceSaveClickListener implements View.OnClickListener {
    public ResourceSaveClickListener(ResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ResourceAdapter.getListener(adapter).onResourceClick(resource);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final ResourceAdapter adapter;
    public final Resource resource;
}
