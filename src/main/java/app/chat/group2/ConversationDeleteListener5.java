/*
 * Delete-button listener for one conversation row. It keeps the adapter and the conversation it
 * was created for, and on click passes that conversation to the adapter's
 * itemCallback.onDeleteClick, between the NBS instrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationDeleteListener5 implements View.OnClickListener {
    public final ReceiverListAdapter adapter;
    public final ConversationInfo conversation;

    public ConversationDeleteListener5(ReceiverListAdapter adapter, ConversationInfo conversationInfo) {
        this.adapter = adapter;
        this.conversation = conversationInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        adapter.itemCallback.onDeleteClick(conversation);
        NBSActionInstrumentation.onClickEventExit();
    }

}
