/*
 * Forwards a click on one member row to the adapter's listener as onMemberClick, passing the
 * member that was bound when the listener was built.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberClickListener implements View.OnClickListener {
    public final GroupMemberAdapter presenter;
    public final GroupMember member;

    public MemberClickListener(GroupMemberAdapter presenter, GroupMember member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is called without a null check, so it must be set before any row can be
        // clicked.
        GroupMemberAdapter.getListener(presenter).onMemberClick(member);
        NBSActionInstrumentation.onClickEventExit();
    }
}
