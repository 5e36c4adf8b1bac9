/*
 * Forwards a tap on one selector row to the ResourceSelectorAdapter's select listener, passing the
 * Resource bound when this listener was created. Taps for which CommonUtils.isFastClick(300L)
 * returns true are dropped.
 */
package app.resource.folder;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选择器条目的点击监听
 */
@NBSInstrumented
public class SelectorItemClickListener implements View.OnClickListener{
    private final ResourceSelectorAdapter adapter;
    private final Resource resource;

    public SelectorItemClickListener(ResourceSelectorAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (CommonUtils.isFastClick(300L)) {
            // The early return must also call onClickEventExit, so every enter recorded above is
            // paired with an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The select listener is optional. When none is set, the click does nothing apart from the
        // instrumentation calls.
        if (ResourceSelectorAdapter.getSelectListener(adapter) != null) {
            ResourceSelectorAdapter.getSelectListener(adapter).onResourceClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
