/*
 * Click handler that passes the captured resource to onResourceClick on the GroupResourceAdapter's
 * listener, between the NBS instrumentation calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener
{
    public final Resource resource;
    public final GroupResourceAdapter adapter;

    public ResourceClickListener(GroupResourceAdapter adapter, Resource resource) {
        super();
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up when the click happens, so one set on the adapter after this
        // object was created is still used.
        GroupResourceAdapter.getListener(this.adapter).onResourceClick(this.resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
