/*
 * Handles taps on the reply-to-me list. The tapped ReplyMe is taken from the adapter and handed to
 * ReplyMeFragment.dispatchReply. A tap is skipped when it comes too soon after the previous one or
 * the position has no item.
 */
package app.group.reply;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeItemClickListener implements AdapterView.OnItemClickListener {

    public final ReplyMeFragment owner;

    public ReplyMeItemClickListener(ReplyMeFragment replyMeFragment) {
        this.owner = replyMeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Each early return calls the exit hook itself, so every enter call is matched by exactly
        // one exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        ReplyMe reply = (ReplyMe) adapterView.getItemAtPosition(position);
        if (reply == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        ReplyMeFragment.dispatchReply(owner, reply);
        NBSActionInstrumentation.onItemClickExit();
    }
}
