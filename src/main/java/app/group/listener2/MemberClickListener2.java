/*
 * Passes a tap on a member row to the member listener set on the group member adapter, carrying
 * the member bound when the row's listener was created.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberClickListener2 implements View.OnClickListener {
    public final GroupMemberAdapter2 fragment;
    public final GroupMember member;

    public MemberClickListener2(GroupMemberAdapter2 memberListFragment, GroupMember groupMember) {
        this.fragment = memberListFragment;
        this.member = groupMember;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no member listener set the tap is dropped, so rows can be bound before any listener
        // is registered.
        if (GroupMemberAdapter2.getMemberListener(this.fragment) != null) {
            GroupMemberAdapter2.getMemberListener(this.fragment).onMemberClick(this.member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
