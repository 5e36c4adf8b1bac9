/*
 * Click handler for one slot in a GroupMemberView. A slot bound to a member opens that member's
 * info by uid. A slot built with a null member goes to onEmptyMemberClick on the view's member
 * click listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.ui.GroupMemberView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberClickListener3 implements View.OnClickListener {
    public final GroupMemberView view;
    public final GroupMember member;

    public GroupMemberClickListener3(GroupMemberView view, GroupMember member) {
        this.view = view;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Any exception from either path is printed and swallowed, so the instrumentation exit
        // hook still runs.
        try {
            if (this.member == null) {
                // The empty-slot callback is optional; with no listener set, clicking an empty
                // slot does nothing.
                if (GroupMemberView.getMemberClickListener(this.view) != null) {
                    GroupMemberView.getMemberClickListener(this.view).onEmptyMemberClick();
                }
            } else {
                this.view.showMemberInfo(this.member.getUid());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
