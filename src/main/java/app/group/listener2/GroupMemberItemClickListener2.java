/*
 * Item click handler for the group profile's member list: it reads the clicked GroupMember from
 * the adapter view and asks the fragment to open that member's login info by uid.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.GroupMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMemberItemClickListener2 implements AdapterView.OnItemClickListener {
    public final GroupProfileFragment listener;

    public GroupMemberItemClickListener2(GroupProfileFragment fragment) {
        this.listener = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Clicks that isFastClick reports as too close to the previous one are dropped, but the
        // instrumentation hooks still run for them.
        if (!CommonUtils.isFastClick()) {
            GroupMember member = (GroupMember) adapterView.getItemAtPosition(position);
            // Only non-null members whose type is 0 are opened; any other type is ignored.
            if (member != null && member.getMemberType() == 0) {
                listener.openLoginInfo(member.getUid());
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
