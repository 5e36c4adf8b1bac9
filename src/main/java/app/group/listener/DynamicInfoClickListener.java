/*
 * Click listener bound to one DynamicDataInfo entry. A click forwards that entry as a reply
 * request to the adapter's dynamic action listener, which is read at click time, between the
 * instrumentation enter and exit calls that bracket the handler.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicInfoClickListener implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final DynamicDataInfo info;

    public DynamicInfoClickListener(GroupListAdapter adapter, DynamicDataInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        adapter.getDynamicActionListener().onDynamicReply(info);
        NBSActionInstrumentation.onClickEventExit();
    }
}
