/*
 * Click handler that opens the group market through GroupListFragment. The instrumentation enter
 * and exit calls wrap the action, and the clicked view is not otherwise used.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupListSearchClickListener implements View.OnClickListener {

    public final GroupListFragment fragment;

    public GroupListSearchClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupListFragment.accessOpenGroupMarket(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
