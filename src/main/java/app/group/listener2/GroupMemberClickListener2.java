/*
 * Routes a click on a member row to the host's handler, calling addMember when the listener was
 * built with add set to true and removeMember otherwise.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 成员点击监听器
 * <p>
 * 成员点击时的添加/删除监听器
 */
@NBSInstrumented
public class GroupMemberClickListener2 implements View.OnClickListener {

    public final MemberActionHost owner;
    public final boolean add;
    public final GroupMember member;

    public GroupMemberClickListener2(MemberActionHost owner, boolean add, GroupMember member) {
        this.owner = owner;
        this.add = add;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no handler set, the click is dropped. Exit is called before the early return so
        // every enter call is paired with an exit.
        if (MemberActionHost.getHandler(owner) == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (add) {
            MemberActionHost.getHandler(owner).addMember(member);
        } else {
            MemberActionHost.getHandler(owner).removeMember(member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
