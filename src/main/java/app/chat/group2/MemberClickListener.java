/*
 * Turns a tap on one member cell into a removal request sent to the adapter's listener. It
 * converts the row position and the column within the row into one flat member index.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberClickListener implements View.OnClickListener {

    public final GroupMemberAdapter3 host;
    public final int position;
    public final GroupMember member;
    public final int subIndex;

    public MemberClickListener(GroupMemberAdapter3 adapter, GroupMember groupMember, int memberPosition, int indexInRow) {
        this.host = adapter;
        this.member = groupMember;
        this.position = memberPosition;
        this.subIndex = indexInRow;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit instrumentation calls bracket the whole handler, so any early return
        // added later must still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nothing happens when no listener is set; otherwise row 2, column 3 gives flat index
        // 2*4+3 = 11, sent with a count of 1.
        if (GroupMemberAdapter3.getListener(host) != null) {
            // four members per row
            GroupMemberAdapter3.getListener(host).onMemberRemoved(member.getUid(), (position * 4 + subIndex), 1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
