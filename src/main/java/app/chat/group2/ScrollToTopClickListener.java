/*
 * Click handler that smoothly scrolls the ConversationGroupDetailActivity's list view back to
 * position 0. The instrumentation enter and exit calls surround the scroll.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScrollToTopClickListener implements View.OnClickListener {

    public final ConversationGroupDetailActivity activity;

    public ScrollToTopClickListener(ConversationGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.listView.smoothScrollToPosition(0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
