/*
 * Click handler that holds one search adapter and one group. A click passes that group to the
 * adapter's group listener as a leave request, between the instrumentation enter and exit calls.
 */
package app.home.search;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.HomeSearchAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeGroupDetailClickListener implements View.OnClickListener {

    public final HomeSearchAdapter adapter;
    public final Group group;

    public HomeGroupDetailClickListener(HomeSearchAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The group is fixed at construction, so every click of this instance acts on the same
        // group.
        HomeSearchAdapter.getGroupListener(adapter).onLeaveGroup(group);
        NBSActionInstrumentation.onClickEventExit();
    }
}
