/*
 * Opens the login info of the tapped member in a GroupMemberFragment grid. The member is looked up
 * by the row id rather than by the position.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberGridItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupMemberFragment owner;

    public GroupMemberGridItemClickListener(GroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path calls onItemClickExit, so each instrumentation enter is paired with an
        // exit.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // An id of -1 names no member index, so the click is ignored.
        if (id == -1L) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // The id is the index into the fragment's member list: id 3 gives
        // getMembers(owner).get(3), whatever the position. The long is cast to int first.
        GroupMember member = GroupMemberFragment.getMembers(owner).get((int) id);
        owner.openLoginInfo(member.getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
