/*
 * Click listener tied to one ReplyMe item. It forwards a tap to the ReplyMeAdapter listener
 * through onReplyOpened, as ReplyMeFifthClickListener does, while the first three variants call
 * onReplyClicked instead.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeFourthClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final ReplyMe replyMe;

    public ReplyMeFourthClickListener(ReplyMeAdapter owner, ReplyMe replyMe) {
        this.owner = owner;
        this.replyMe = replyMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null listener turns the tap into a no-op. Otherwise getListener is read again to make
        // the call.
        if (ReplyMeAdapter.getListener(owner) != null) {
            ReplyMeAdapter.getListener(owner).onReplyOpened(replyMe);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
