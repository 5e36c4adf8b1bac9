/*
 * Click listener that asks the adapter's resource action listener to remove its bound resource. It
 * ignores rapid repeat clicks, as judged by CommonUtils.isFastClick(300L).
 */
package app.group.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.branch.ResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceDownloadClickListener implements View.OnClickListener {

    public ResourceDownloadClickListener(ResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //防止多次点击
        if (CommonUtils.isFastClick(300L)) {
            // The early return must still close the instrumentation bracket opened above, as every
            // exit path here does.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // With no listener set, the click is dropped without any action.
        if (ResourceAdapter.getListener(adapter) != null) {
            ResourceAdapter.getListener(adapter).onRemove(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final ResourceAdapter adapter;
    public final Resource resource;

}
