/*
 * Passes a tap on a resource row to the adapter's select listener. A click within 300 milliseconds
 * of the previous one is dropped, so fast repeated taps fire only once.
 */
package app.resource.folder;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener2 implements View.OnClickListener {
    public final ResourceSelectorAdapter adapter;
    public final Resource resource;

    public ResourceClickListener2(ResourceSelectorAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CommonUtils.isFastClick(300L)) {
            // The exit hook is also called on this early return, so enter and exit stay paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // With no select listener set, the click is ignored.
        if (ResourceSelectorAdapter.getSelectListener(adapter) != null) {
            ResourceSelectorAdapter.getSelectListener(adapter).onResourceClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
