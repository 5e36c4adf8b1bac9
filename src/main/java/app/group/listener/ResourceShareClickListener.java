/*
 * Click listener that asks the adapter's action listener to collect its bound resource, which
 * ResourceActionHandler turns into a ResourceCollector request. Rapid repeat clicks, as judged by
 * CommonUtils.isFastClick(300L), are ignored.
 */
package app.group.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.branch.ResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceShareClickListener implements View.OnClickListener {

    public ResourceShareClickListener(ResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //防止多次点击
        if (CommonUtils.isFastClick(300L)) {
            // Closes the instrumentation bracket before the early return, so enter and exit stay
            // paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // With no listener set, the click does nothing.
        if (ResourceAdapter.getListener(adapter) != null) {
            ResourceAdapter.getListener(adapter).onCollect(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final ResourceAdapter adapter;
    public final Resource resource;
}
