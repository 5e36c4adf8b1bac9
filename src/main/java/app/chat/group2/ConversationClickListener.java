/*
 * Click handler bound to one conversation and its SelectableConversationAdapter. A click passes
 * that conversation to the adapter's onItemSelected, inside NBSActionInstrumentation enter and
 * exit calls for click tracking.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationClickListener implements View.OnClickListener {

    public final SelectableConversationAdapter host;

    public final ConversationInfo conversation;

    public ConversationClickListener(SelectableConversationAdapter host, ConversationInfo conversation)
    {
        this.host = host;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        host.onItemSelected(conversation);
        NBSActionInstrumentation.onClickEventExit();
    }
}
