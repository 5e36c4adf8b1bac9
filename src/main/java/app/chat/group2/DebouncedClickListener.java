/*
 * On click, saves the edit fragment's top-conversation choices, unless CommonUtils.isFastClick
 * flags the click with its 500 threshold.
 */
package app.chat.group2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DebouncedClickListener implements View.OnClickListener {
    public final ConversationEditFragment fragment;

    public DebouncedClickListener(ConversationEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick(v, 500)) {
            // The exit hook still runs on this early return, so every enter call stays paired with
            // an exit call.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ConversationEditFragment.saveTopConversationsFor(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
