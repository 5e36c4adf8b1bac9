/*
 * Back button handler for the group-message readers screen. A click finishes that activity.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.GroupMsgReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMsgBackClickListener implements View.OnClickListener {

    public final GroupMsgReadersActivity activity;

    public GroupMsgBackClickListener(GroupMsgReadersActivity groupMsgReadersActivity) {
        activity = groupMsgReadersActivity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls surround the action, so each click is recorded
        // as one event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
