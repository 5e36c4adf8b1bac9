/*
 * The member is fixed when the handler is built, so a row showing a different member needs a new
 * handler.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Add-friend button handler for one member row; forwards to the adapter's member listener.
 */
@NBSInstrumented
public class MemberRemoveClickListener implements View.OnClickListener {

    public final GroupMemberAdapter2 owner;
    public final GroupMember member;

    public MemberRemoveClickListener(GroupMemberAdapter2 owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the adapter on each click; the instrumentation enter and exit
        // calls bracket the call.
        GroupMemberAdapter2.getMemberListener(owner).onAddFriend(member);
        NBSActionInstrumentation.onClickEventExit();
    }
}
