/*
 * Click handler for the approve action on a group message. It forwards the message to the
 * adapter's listener through onApprove with 1, while the reject handler sends -1.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMessagePositiveClickListener implements View.OnClickListener {
    public final GroupMessageAdapter owner;
    public final GroupMessage message;

    public GroupMessagePositiveClickListener(GroupMessageAdapter owner, GroupMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is not null-checked here, so the adapter must have one set before this view
        // can be clicked.
        GroupMessageAdapter.getListener(owner).onApprove(message, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
