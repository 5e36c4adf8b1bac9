/*
 * Click handler tied to one conversation of a SelectableConversationAdapter. A click hands that
 * conversation to the adapter's select listener, read through a static accessor, inside
 * NBSActionInstrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationOptionClickListener2 implements View.OnClickListener {

    public final SelectableConversationAdapter host;
    public final ConversationInfo conversation;

    public ConversationOptionClickListener2(SelectableConversationAdapter host, ConversationInfo conversation)
    {
        this.host = host;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no select listener set, the click does nothing beyond the instrumentation calls.
        if (SelectableConversationAdapter.getSelectListener(host) != null)
            SelectableConversationAdapter.getSelectListener(host).onConversationSelected(conversation);
        NBSActionInstrumentation.onClickEventExit();
    }
}
