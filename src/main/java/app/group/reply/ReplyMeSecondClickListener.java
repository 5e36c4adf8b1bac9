/*
 * Click listener tied to one ReplyMe item. It forwards a tap to the ReplyMeAdapter listener
 * through onReplyClicked, the same call the first and third variants make, while the fourth and
 * fifth call onReplyOpened.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeSecondClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final ReplyMe replyMe;

    public ReplyMeSecondClickListener(ReplyMeAdapter owner, ReplyMe replyMe) {
        this.owner = owner;
        this.replyMe = replyMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check keeps a tap from failing before a listener is attached, and
        // instrumentation exit still runs.
        if (ReplyMeAdapter.getListener(owner) != null) {
            ReplyMeAdapter.getListener(owner).onReplyClicked(replyMe);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
