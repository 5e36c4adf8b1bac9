/*
 * Asks the owning ConversationAdapter's callback to remove the conversation bound to this row. It
 * goes through the holder's adapter reference.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationDeleteClickListener implements View.OnClickListener {
    public final ConversationAdapter.ConversationHolder owner;
    public final ConversationInfo conversation;

    public ConversationDeleteClickListener(ConversationAdapter.ConversationHolder holder, ConversationInfo info) {
        this.owner = holder;
        this.conversation = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No null check here, so the adapter's callback must be set before this row can be tapped.
        this.owner.adapter.callback.onRemoveConversation(this.conversation);
        NBSActionInstrumentation.onClickEventExit();
    }
}
