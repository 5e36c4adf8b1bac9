/*
 * Click listener bound to one resource row that forwards the resource to the adapter's listener as
 * an onItemClick event. When no listener is registered the click does nothing. The instrumentation
 * enter and exit calls bracket the body.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MenuShareClickListener implements View.OnClickListener {
    public final ResourceListAdapter2 menu;
    public final Resource resource;

    public MenuShareClickListener(ResourceListAdapter2 menu, Resource resource) {
        this.menu = menu;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ResourceListAdapter2.getListener(menu) != null) {
            ResourceListAdapter2.getListener(menu).onItemClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
