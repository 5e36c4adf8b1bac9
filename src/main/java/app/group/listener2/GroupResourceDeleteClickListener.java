/*
 * On click, asks the adapter's listener to delete the resource bound to this listener, between the
 * instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * GroupResourceAdapter - 删除资源点击监听器
 */
@NBSInstrumented
public class GroupResourceDeleteClickListener implements View.OnClickListener {

    public final GroupResourceAdapter adapter;
    /**
     * Fixed per instance, so each row needs its own listener for the right resource to be deleted.
     */
    public final Resource resource;

    /**
     * The adapter's listener is read at click time, not here, so it can be set after rows are
     * bound.
     */
    public GroupResourceDeleteClickListener(GroupResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 调用监听器的删除回调
        GroupResourceAdapter.getListener(adapter).deleteResource(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
