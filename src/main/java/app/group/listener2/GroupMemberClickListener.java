/*
 * Handles a tap on one member row by passing its GroupMember to the adapter's listener when one is
 * set, with NetworkBench calls bracketing the click for instrumentation.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberClickListener implements View.OnClickListener {
    public final GroupMemberAdapter adapter;
    public final GroupMember member;

    public GroupMemberClickListener(GroupMemberAdapter adapter, GroupMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // With no listener set, the tap is ignored, but the exit call still runs.
        if (GroupMemberAdapter.getListener(adapter) != null) {
            GroupMemberAdapter.getListener(adapter).onMemberClick(member);
        }

        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventExit();
    }
}
