/*
 * Each instance is bound to one GroupMember. A tap on the row's action view asks the adapter's
 * member listener to appoint that member as manager.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberActionClickListener implements View.OnClickListener {
    public final GroupMemberAdapter2 owner;
    public final GroupMember member;

    public MemberActionClickListener(GroupMemberAdapter2 owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched through the adapter at click time, not stored at construction.
        GroupMemberAdapter2.getMemberListener(this.owner).onAppointManager(member);
        NBSActionInstrumentation.onClickEventExit();
    }
}
