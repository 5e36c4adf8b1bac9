/*
 * Opens the tapped ReplyMe item in the owning ReplyMeFragment2 when a list row is clicked, with
 * instrumentation enter and exit hooks around the work.
 */
package app.group.reply;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeItemClickListener2 implements AdapterView.OnItemClickListener {
    public final ReplyMeFragment2 owner;

    public ReplyMeItemClickListener2(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Rapid repeat taps are dropped. The exit hook still runs on this path, so every enter
        // call is paired with an exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        ReplyMe replyMe = (ReplyMe) parent.getItemAtPosition(position);
        // A row whose item is null opens nothing and only closes the instrumentation call.
        if (replyMe == null) {
            NBSActionInstrumentation.onItemClickExit();
        } else {
            ReplyMeFragment2.openReplyMe(this.owner, replyMe);
            NBSActionInstrumentation.onItemClickExit();
        }
    }
}
