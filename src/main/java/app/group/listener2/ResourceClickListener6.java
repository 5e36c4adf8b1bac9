/*
 * Click listener on a group resource row that passes the captured resource to the adapter's
 * resource listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener6 implements View.OnClickListener {

    public final GroupResourceAdapter adapter;
    public final Resource resource;

    public ResourceClickListener6(GroupResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched at click time without a null check, so it must be set on the
        // adapter before any row is tapped. If this call throws, the exit call after it does not
        // run.
        GroupResourceAdapter.getResourceListener(adapter).onResourceClick(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
