/*
 * Click listener for a group member row that opens the member's login info through the adapter,
 * unless the adapter is in editable mode.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberClickListener implements View.OnClickListener {

    public final GroupMemberAdapter3 host;
    public final GroupMember member;

    public GroupMemberClickListener(GroupMemberAdapter3 host, GroupMember member) {
        this.host = host;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // In editable mode the click does nothing. The exit call is made before the early return,
        // so enter and exit stay paired.
        if (GroupMemberAdapter3.isEditable(this.host)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The uid is parsed as an int. A non-numeric or null uid throws; the exception is printed
        // and nothing opens.
        try {
            this.host.openLoginInfo(Integer.parseInt(this.member.getUid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
