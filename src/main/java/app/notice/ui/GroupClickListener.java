/*
 * Click listener for a group row that passes the bound group to the group callback that
 * ReceiverListAdapter returns for the host adapter, wrapped in the instrumentation agent's enter
 * and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {

    public final ReceiverListAdapter host;
    public final Group group;

    public GroupClickListener(ReceiverListAdapter host, Group group) {
        this.host = host;
        this.group = group;
    }

    @Override
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReceiverListAdapter.getGroupCallback(host).onGroupClicked(group);
        NBSActionInstrumentation.onClickEventExit();
    }
}
