/*
 * Click handler for one cell of a member grid. It reports the member's uid and a flat cell index
 * to the adapter's listener, with 1 as the third argument.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberClickListener4 implements View.OnClickListener {


    public final GroupMemberAdapter3 adapter;
    public final GroupMember member;
    public final int row;
    public final int column;

    public MemberClickListener4(GroupMemberAdapter3 adapter, GroupMember member, int row, int column) {
        this.adapter = adapter;
        this.member = member;
        this.row = row;
        this.column = column;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When no listener is set, the click is ignored.
        if (GroupMemberAdapter3.getListener(adapter) != null) {
            // The flat index assumes four cells per row: row 2, column 1 gives 2 * 4 + 1 = 9.
            GroupMemberAdapter3.getListener(adapter).onMemberAction(member.getUid(), row * 4 + column, 1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
