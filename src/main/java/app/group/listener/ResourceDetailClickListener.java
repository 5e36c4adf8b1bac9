/*
 * Click listener for one resource row. Each click, wrapped in the instrumentation enter and exit
 * calls, passes the bound resource to onResourceClick on the listener read from the adapter at
 * that moment.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceDetailClickListener implements View.OnClickListener {
    public ResourceDetailClickListener(ResourceAdapter adapter, Resource resource) {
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
