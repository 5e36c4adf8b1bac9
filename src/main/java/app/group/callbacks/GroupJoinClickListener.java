/*
 * Forwards a tap on a row's join button to the adapter's listener, but only for groups whose join
 * status is 0.
 */
package app.group.callbacks;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupJoinClickListener implements View.OnClickListener {
    public final GroupAdapter adapter;
    public final Group group;

    public GroupJoinClickListener(GroupAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return closes the instrumentation bracket first, so each enter call is paired
        // with an exit.
        if (adapter.listener == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only status 0 triggers onJoinClick, so already-joined rows and other statuses ignore the
        // tap.
        if (group.getStatus_join() == 0) {
            adapter.listener.onJoinClick(group);
        } else {
            group.getStatus_join();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
