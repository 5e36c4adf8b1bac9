/*
 * Opens a group member's user info on click, except when the owning adapter is in delete mode,
 * where the click does nothing.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberClickListener3 implements View.OnClickListener {
    public final GroupMemberAdapter3 owner;
    public final GroupMember member;

    public MemberClickListener3(final GroupMemberAdapter3 adapter, final GroupMember m) {
        this.owner = adapter;
        this.member = m;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (GroupMemberAdapter3.isDeleteMode(this.owner)) {
            // The early return still calls the exit hook, so each enter call stays paired with an
            // exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        try {
            // The uid is a string. A non-numeric uid makes parseInt throw, the exception is caught
            // and printed, and the click has no other effect.
            this.owner.openUserInfo(Integer.parseInt(this.member.getUid()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
