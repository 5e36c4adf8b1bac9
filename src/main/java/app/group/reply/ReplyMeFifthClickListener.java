/*
 * Click listener tied to one ReplyMe item. It forwards a tap to the ReplyMeAdapter listener
 * through onReplyOpened, the same call that ReplyMeFourthClickListener makes, while the first
 * three variants call onReplyClicked.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeFifthClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final ReplyMe replyMe;

    public ReplyMeFifthClickListener(ReplyMeAdapter owner, ReplyMe replyMe) {
        this.owner = owner;
        this.replyMe = replyMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getListener is called a second time for the actual call. A null listener makes the tap a
        // no-op, and the instrumentation exit still runs.
        if (ReplyMeAdapter.getListener(owner) != null) {
            ReplyMeAdapter.getListener(owner).onReplyOpened(replyMe);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
