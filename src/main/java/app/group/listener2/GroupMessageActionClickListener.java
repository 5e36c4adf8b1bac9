/*
 * Click handler for a group message's action view. It reports that message to the adapter's
 * listener through onReject, with -1 as the second argument.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMessageActionClickListener implements View.OnClickListener {
    public final GroupMessage message;
    public final GroupMessageAdapter owner;

    public GroupMessageActionClickListener(GroupMessageAdapter messageAdapter, GroupMessage groupMessage) {
        this.owner = messageAdapter;
        this.message = groupMessage;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the call. The adapter's listener must
        // be set, since it is used without a check.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupMessageAdapter.getListener(owner).onReject(message, -1);
        NBSActionInstrumentation.onClickEventExit();
    }

}
