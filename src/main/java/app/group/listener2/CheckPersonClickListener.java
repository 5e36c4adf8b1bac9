/*
 * Click handler that opens the login-info screen for the message's check person, through the
 * adapter's static startLoginInfo helper. The adapter and message are fixed when the listener is
 * built, so each bound row needs its own instance.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CheckPersonClickListener implements View.OnClickListener {


    public final GroupMessageAdapter owner;
    public final GroupMessage message;

    public CheckPersonClickListener(GroupMessageAdapter owner, GroupMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupMessageAdapter.startLoginInfo(owner, message.getCheckPersonId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
