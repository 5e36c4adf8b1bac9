/*
 * Each manager row gets its own instance holding the adapter and that row's member; a tap passes
 * the member to onDismissManager of the adapter's member listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The "dismiss as administrator" button of a manager's row: hands the member to the adapter's
 * member listener.
 */
@NBSInstrumented
public class MemberDismissClickListener implements View.OnClickListener {
    public final GroupMemberAdapter2 owner;
    public final GroupMember member;

    public MemberDismissClickListener(GroupMemberAdapter2 owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // The click instrumentation's enter and exit calls bracket the handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched from the adapter at tap time and is not checked for null, so it
        // must be set before the row can be tapped.
        GroupMemberAdapter2.getMemberListener(this.owner).onDismissManager(member);
        NBSActionInstrumentation.onClickEventExit();
    }
}
