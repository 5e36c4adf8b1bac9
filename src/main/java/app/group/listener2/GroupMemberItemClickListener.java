/*
 * Handles taps on the member list of GroupProfileFragment2. After a fast-click check and a null
 * check, only a member of type 0 has its uid passed to openLoginInfo, and every exit path closes
 * the instrumentation call.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupProfileFragment2 profile;

    public GroupMemberItemClickListener(GroupProfileFragment2 profile) {
        this.profile = profile;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // A tap that CommonUtils counts as too soon after the previous one is dropped, but the
        // instrumentation exit still runs.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // The member is read from the adapter by position. A null item ends the click without
        // opening anything.
        GroupMember member = (GroupMember) parent.getItemAtPosition(position);
        if (member == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // only members of type 0 open the login info
        if (member.getMemberType() != 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        profile.openLoginInfo(member.getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
