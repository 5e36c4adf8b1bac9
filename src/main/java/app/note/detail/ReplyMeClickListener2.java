package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a tap on a reply to the owner's reply listener and ignores it while no listener is set.
 * The instrumentation enter and exit calls bracket the handler.
 */
@NBSInstrumented
public class ReplyMeClickListener2 implements View.OnClickListener {

    public final ReplyActions owner;
    public final ReplyMe reply;

    public ReplyMeClickListener2(ReplyActions owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ReplyActions.getReplyListener(owner) != null) {
            ReplyActions.getReplyListener(owner).onReplyClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
