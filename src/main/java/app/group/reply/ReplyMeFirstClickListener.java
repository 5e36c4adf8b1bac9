/*
 * Click listener tied to one ReplyMe item. It forwards a tap to the ReplyMeAdapter listener
 * through onReplyClicked, as the second and third variants also do, while the fourth and fifth
 * call onReplyOpened.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeFirstClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final ReplyMe replyMe;

    public ReplyMeFirstClickListener(ReplyMeAdapter owner, ReplyMe replyMe) {
        this.owner = owner;
        this.replyMe = replyMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the tap does nothing, but both instrumentation calls still run
        // around it.
        if (ReplyMeAdapter.getListener(owner) != null) {
            ReplyMeAdapter.getListener(owner).onReplyClicked(replyMe);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
