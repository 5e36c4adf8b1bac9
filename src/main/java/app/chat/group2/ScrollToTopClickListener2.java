/*
 * Smoothly scrolls the conversation fragment's list back to position 0 when the attached view is
 * clicked, inside the NBS instrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScrollToTopClickListener2 implements View.OnClickListener {
    public final ConversationFragment host;

    public ScrollToTopClickListener2(ConversationFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        host.listView.smoothScrollToPosition(0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
