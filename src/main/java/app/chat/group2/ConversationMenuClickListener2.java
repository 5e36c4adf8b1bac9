/*
 * Menu-button listener tied to one conversation row. On click it fetches the adapter's listener
 * through ReceiverListAdapter.getListener and, when one is set, calls onItemMenuClick with the
 * stored conversation.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationMenuClickListener2 implements View.OnClickListener {
    public final ReceiverListAdapter owner;
    public final ConversationInfo conversation;

    public ConversationMenuClickListener2(ReceiverListAdapter owner, ConversationInfo conversationInfo) {
        this.owner = owner;
        this.conversation = conversationInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When no listener is set the click does nothing, but the instrumentation enter and exit
        // calls still run.
        if (ReceiverListAdapter.getListener(owner) != null) {
            ReceiverListAdapter.getListener(owner).onItemMenuClick(conversation);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
