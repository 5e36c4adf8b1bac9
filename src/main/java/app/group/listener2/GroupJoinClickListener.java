/*
 * Handles a tap on a group's join button. When the group requires verification, it shows an
 * application dialog that receives the group as a parcel and reports back through a result
 * listener. Otherwise it toggles membership directly on the fragment.
 */
package app.group.listener2;

import android.os.Bundle;
import android.view.View;

import app.group.reply.GroupApplyRequester2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupJoinClickListener implements View.OnClickListener {
    public final GroupFragment fragment;
    public GroupJoinClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getIsCheck() == 1 selects the dialog path, and any other value, such as 0, joins without
        // an application.
        if (GroupFragment.getGroup(fragment).getIsCheck() == 1) {//群组需要验证
            Bundle data = new Bundle();
            // The group is passed under the key "group", which the dialog reads from its
            // arguments.
            data.putParcelable("group", GroupFragment.getGroup(fragment));
            GroupApplyRequester2 requester = GroupApplyRequester2.newInstance(data);
            // The result listener wraps this click listener, so it can reach the fragment through
            // the fragment field.
            requester.setCallback(new GroupApplyResultListener(this));
            requester.show(fragment.getFragmentManager(), "tag");
        } else {
            GroupFragment.toggleCheck(fragment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
