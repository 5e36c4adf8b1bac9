/*
 * Click handler that passes a reply item to the adapter's reply listener through onReplyClick and
 * does nothing when no listener is set. Instrumentation enter and exit calls wrap the body.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeClickListener2 implements View.OnClickListener {

    public final ReplyMeAdapter owner;
    public final ReplyMe reply;

    public ReplyMeClickListener2(ReplyMeAdapter owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ReplyMeAdapter.getReplyListener(owner) != null) {
            ReplyMeAdapter.getReplyListener(owner).onReplyClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
