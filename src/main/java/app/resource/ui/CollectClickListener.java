/*
 * Forwards a click to the owning adapter's listener as an edit request for the one resource bound
 * at construction. Each listener instance is tied to a single resource, and nothing happens when
 * the adapter has no listener.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CollectClickListener implements View.OnClickListener {

    public final ResourceAdapter2 owner;
    public final Resource resource;

    public CollectClickListener(ResourceAdapter2 act,Resource res){
        this.owner=act;
        this.resource=res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ResourceAdapter2.getListener(owner) != null) {
            ResourceAdapter2.getListener(owner).onEditResource(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
