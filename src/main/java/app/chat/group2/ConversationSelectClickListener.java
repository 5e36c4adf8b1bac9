/*
 * Reports a tap on a conversation row to the adapter's ConversationActionCallback by calling
 * onItemSelected with the captured conversation. It does nothing when no callback is set.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationSelectClickListener implements View.OnClickListener {
    public final ConversationAdapter.ConversationHolder owner;
    public final ConversationInfo conversation;

    public ConversationSelectClickListener(ConversationAdapter.ConversationHolder holder, ConversationInfo info) {
        this.owner = holder;
        this.conversation = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read once into a local, so the null check and the call see the same
        // object.
        ConversationAdapter.ConversationActionCallback callback = this.owner.adapter.callback;
        if (callback != null) {
            callback.onItemSelected(this.conversation);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
