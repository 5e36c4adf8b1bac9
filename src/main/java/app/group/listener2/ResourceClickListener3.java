/*
 * Forwards a tap on a resource row to the resource click listener set on the group resource
 * adapter, after filtering out rapid repeat taps.
 */
package app.group.listener2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener3 implements View.OnClickListener {
    public final GroupResourceAdapter adapter;
    public final Resource resource;

    public ResourceClickListener3(GroupResourceAdapter groupResourceAdapter, Resource resource) {
        this.adapter = groupResourceAdapter;
        this.resource = resource;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps that CommonUtils flags as too soon, with 300 as the interval, return early. The
        // exit hook is called on this path as well, so every enter call is matched.
        if (CommonUtils.isFastClick(300L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // With no click listener set, the tap is a no-op.
        if (GroupResourceAdapter.getResourceClickListener(this.adapter) != null) {
            GroupResourceAdapter.getResourceClickListener(this.adapter).onResourceClick(this.resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
