/*
 * Click listener that hands its DynamicDataInfo to the adapter's dynamic action listener through
 * onDynamicDelete; when the adapter has no such listener the tap does nothing.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on the praise button of a dynamic item: the adapter's dynamic action listener praises or takes back the praise of its topic.
 */
@NBSInstrumented
public class DynamicDeleteClick implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final DynamicDataInfo info;

    public DynamicDeleteClick(GroupListAdapter adapter, DynamicDataInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The NBSActionInstrumentation enter and exit calls bracket the click work, so exit stays
        // the last step.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getDynamicActionListener() != null) {
            // The info is the one captured when the listener was made, not read from the adapter
            // at tap time.
            adapter.getDynamicActionListener().onDynamicDelete(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
