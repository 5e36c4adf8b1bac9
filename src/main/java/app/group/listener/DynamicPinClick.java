/*
 * Click listener that forwards its DynamicDataInfo to onDynamicPin of the adapter's dynamic action
 * listener; a tap while the adapter has no listener has no effect.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on the read-count area of a dynamic item (set only when the topic has readers): the adapter's dynamic action listener lists who read the topic.
 */
@NBSInstrumented
public class DynamicPinClick implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final DynamicDataInfo info;

    public DynamicPinClick(GroupListAdapter adapter, DynamicDataInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The work sits between the NBSActionInstrumentation enter and exit calls, which must stay
        // paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getDynamicActionListener() != null) {
            // Uses the info captured at construction; the adapter only supplies the listener,
            // looked up at each tap.
            adapter.getDynamicActionListener().onDynamicPin(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
