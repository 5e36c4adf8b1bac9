/*
 * Click handler for one member row in GroupMemberAdapter3 that passes the member's uid to the
 * adapter's listener through onMemberClick, and does nothing when no listener is set. The NBS
 * instrumentation enter and exit calls bracket the handling.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberRemoveListener implements View.OnClickListener {
    private final GroupMemberAdapter3 owner;
    private final GroupMember member;

    public GroupMemberRemoveListener(GroupMemberAdapter3 owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (GroupMemberAdapter3.getListener(owner) != null) {
            GroupMemberAdapter3.getListener(owner).onMemberClick(member.getUid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
