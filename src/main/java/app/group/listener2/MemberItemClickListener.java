/*
 * Opens the user info for a tapped member list row, but only when the row holds a member whose
 * type is 0. Empty rows and other member types are ignored.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberItemClickListener implements AdapterView.OnItemClickListener {

    public final MemberListPanel owner;

    public MemberItemClickListener(MemberListPanel owner) {
        this.owner = owner;
    }

    @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(itemView, position, this);
        // The cast assumes the list's adapter yields GroupMember items.
        GroupMember member = (GroupMember) parent.getItemAtPosition(position);
        // Each early return closes the instrumentation call first, keeping every enter matched by
        // an exit.
        if (member == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // Only type 0 goes on; e.g. a member of type 1 opens nothing.
        if (member.getMemberType() != 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        owner.showUserInfo(member.getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
