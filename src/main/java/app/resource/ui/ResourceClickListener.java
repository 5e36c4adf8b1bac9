/*
 * Forwards a click on a resource view to the adapter's listener as a selection of the resource
 * captured at construction. Nothing happens when the adapter has no listener. Instrumentation
 * enter and exit calls wrap the handling.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {

    public final ResourceAdapter2 presenter;
    public final Resource resource;

    public ResourceClickListener(ResourceAdapter2 presenter, Resource resource) {
        this.presenter = presenter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (presenter.getListener() != null) {
            presenter.getListener().onSelectResource(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
