package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.group.branch.GroupManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Refresh button for group loading; the load mode is fixed when the listener is built.
 */
@NBSInstrumented
public class GroupLoadClickListener implements View.OnClickListener {

    public final GroupListFragment.LoadStateListener host;
    public final GroupManager.LoadMode mode;

    public GroupLoadClickListener(GroupListFragment.LoadStateListener host, GroupManager.LoadMode mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The host fragment's activity supplies both the manager instance and the refresh context.
        GroupManager.getInstance(GroupListFragment.accessActivity(host.fragment)).refreshGroups(GroupListFragment.accessActivity(host.fragment), mode);
        NBSActionInstrumentation.onClickEventExit();
    }
}
