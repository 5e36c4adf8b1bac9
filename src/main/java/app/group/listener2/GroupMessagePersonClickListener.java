/*
 * Click handler that passes the person id of its group message to the adapter's startLoginInfo.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMessagePersonClickListener implements View.OnClickListener {
    public final GroupMessageAdapter owner;
    public final GroupMessage message;

    public GroupMessagePersonClickListener(GroupMessageAdapter messageAdapter, GroupMessage groupMessage) {
        this.owner = messageAdapter;
        this.message = groupMessage;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the call. The person id is read when the
        // click happens, not when the listener is built.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupMessageAdapter.startLoginInfo(owner, message.getPersonId());
        NBSActionInstrumentation.onClickEventExit();
    }

}
