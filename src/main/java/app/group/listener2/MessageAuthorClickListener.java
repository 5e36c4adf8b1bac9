/*
 * Opens a message author's info when clicked. The listener keeps the adapter and the message it
 * was built for, and passes the message's person id to the adapter's static startLoginInfo between
 * the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageAuthorClickListener implements View.OnClickListener {
    public final GroupMessageAdapter owner;
    public final GroupMessage message;

    public MessageAuthorClickListener(final GroupMessageAdapter a, final GroupMessage m) {
        this.owner = a;
        this.message = m;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupMessageAdapter.startLoginInfo(this.owner, this.message.getPersonId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
