/*
 * Handles a click on one GroupMember row by passing the member to the member listener registered
 * on its GroupMemberAdapter2, with NBS click instrumentation around the call.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberClickListener4 implements View.OnClickListener {
    public final GroupMember member;
    public final GroupMemberAdapter2 adapter;

    public GroupMemberClickListener4(GroupMemberAdapter2 groupMemberAdapter2, GroupMember groupMember) {
        this.adapter = groupMemberAdapter2;
        this.member = groupMember;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up on each click, so one registered after the row was bound is
        // still used; with no listener set, the tap is dropped.
        if (GroupMemberAdapter2.getMemberListener(this.adapter) != null) {
            GroupMemberAdapter2.getMemberListener(this.adapter).onMemberClick(this.member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
