/*
 * Passes a tap on a resource's delete control to the adapter's resource operate listener, naming
 * the resource bound when this listener was made.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceDeleteClickListener implements View.OnClickListener {
    public final GroupResourceAdapter adapter;
    public final Resource resource;

    public ResourceDeleteClickListener(GroupResourceAdapter groupResourceAdapter, Resource resource) {
        this.adapter = groupResourceAdapter;
        this.resource = resource;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null check on this path, so the adapter needs an operate listener before the
        // delete control can be tapped.
        GroupResourceAdapter.getResourceOperateListener(this.adapter).onResourceDelete(this.resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
