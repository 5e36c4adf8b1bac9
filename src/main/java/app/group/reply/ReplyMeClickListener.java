/*
 * Passes a click on a ReplyMe item to the ReplyMeAdapter listener's onReplyClicked. When the
 * adapter has no listener, only the instrumentation calls run.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final ReplyMe reply;

    public ReplyMeClickListener(ReplyMeAdapter owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time, not when this object is built.
        if (owner.getListener() != null) {
            owner.getListener().onReplyClicked(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
