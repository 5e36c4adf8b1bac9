/*
 * Handles a click on a group resource row. It drops clicks that come too soon after the previous
 * one, then forwards the resource to the adapter's listener if one is set.
 */
package app.group.listener2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener2 implements View.OnClickListener {
    public final GroupResourceAdapter adapter;
    public final Resource resource;

    public ResourceClickListener2(GroupResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // isFastClick with 300 ms screens out quick repeat taps.
        if (CommonUtils.isFastClick(300L)) {
            // The early return still calls onClickEventExit, so every enter call is paired with an
            // exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (GroupResourceAdapter.getListener(adapter) != null) {
            GroupResourceAdapter.getListener(adapter).onResourceClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
