/*
 * Click handler for one reply item that notifies the adapter's listener with the captured reply,
 * inside instrumentation enter and exit calls.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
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
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so one set after binding is still used. With none
        // set, the click does nothing.
        if (ReplyMeAdapter.getListener(owner) != null) {
            ReplyMeAdapter.getListener(owner).onReplyClicked(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
