/*
 * Reports a tap on a resource row of the folder adapter to the adapter's listener through
 * onSelect, with the row's resource.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener4 implements View.OnClickListener {

    public final ResourceFolderAdapter owner;
    public final Resource resource;

    public ResourceClickListener4(ResourceFolderAdapter owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null check here, so the adapter's listener must be set before any tap
        // arrives.
        ResourceFolderAdapter.getListener(owner).onSelect(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
