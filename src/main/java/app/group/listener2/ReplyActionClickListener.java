/*
 * Forwards a click on a reply's action control to the menu handler's listener, passing the reply
 * this listener was built with. It does nothing when the handler has no listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyActionClickListener implements View.OnClickListener {

    public final GroupMenuHandler presenter;
    public final ReplyMe reply;

    public ReplyActionClickListener(GroupMenuHandler presenter, ReplyMe reply) {
        this.presenter = presenter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched twice, so a concurrent clear between the check and the call is
        // not guarded against here.
        if (GroupMenuHandler.getListener(presenter) != null) {
            GroupMenuHandler.getListener(presenter).onReplyAction(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
