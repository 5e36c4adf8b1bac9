/*
 * Ends the chat fragment's current selection through its static finishSelectionOf accessor when
 * the view is clicked. The NBS instrumentation enter and exit calls bracket the handler body.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupChatActionClickListener implements View.OnClickListener {
    public final ChatFragment host;

    public GroupChatActionClickListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChatFragment.finishSelectionOf(host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
