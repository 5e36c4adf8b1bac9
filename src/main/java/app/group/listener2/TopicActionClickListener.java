/*
 * Click handler for the member adapter that calls the listener's onDeleteClick only while the
 * adapter is in delete mode.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicActionClickListener implements View.OnClickListener {


    public final GroupMemberAdapter3 owner;

    public TopicActionClickListener(GroupMemberAdapter3 owner) {
        this.owner = owner;
    }



    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Outside delete mode, or with no listener set, the click does nothing beyond the
        // instrumentation calls.
        if (GroupMemberAdapter3.isDeleteMode(owner)) {
            if (GroupMemberAdapter3.getListener(owner) != null) {
                GroupMemberAdapter3.getListener(owner).onDeleteClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
