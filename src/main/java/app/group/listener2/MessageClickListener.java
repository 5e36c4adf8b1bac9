/*
 * Click handler bound to one GroupMessage. It calls onApprove on the GroupMessageAdapter's
 * listener with that message and the value 1. The listener is fetched at click time and not
 * checked for null, so the adapter must have one set before any click.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageClickListener implements View.OnClickListener {

    public final GroupMessageAdapter owner;
    public final GroupMessage message;
    
    public MessageClickListener(GroupMessageAdapter groupMessageAdapter, GroupMessage message) {
        this.owner = groupMessageAdapter;
        this.message = message;
    }
    
    
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupMessageAdapter.getListener(owner).onApprove(message, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
