/*
 * Forwards a click on one resource row to the listener held by the group resource adapter, passing
 * the resource bound at construction, with the click wrapped in the instrumentation agent's enter
 * and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupResourceClickListener implements View.OnClickListener {
    public final GroupResourceAdapter adapter;
    public final Resource resource;

    public GroupResourceClickListener(GroupResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is looked up at click time, not at construction.
        GroupResourceAdapter.getListener(adapter).onResourceClick(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
