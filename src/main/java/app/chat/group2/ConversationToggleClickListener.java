/*
 * Built when a conversation row is bound, it keeps that row's holder, conversation and checked
 * state. On click it finds the callback through holder.adapter and calls onItemChecked.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// reports the conversation with its checked state flipped
@NBSInstrumented
public class ConversationToggleClickListener implements View.OnClickListener {
    private final ConversationAdapter.ConversationHolder holder;
    private final ConversationInfo conversation;
    /**
     * State captured at bind time; a click sends its negation, so a row bound unchecked reports
     * true.
     */
    private final boolean checked;

    public ConversationToggleClickListener(ConversationAdapter.ConversationHolder holder, ConversationInfo conversation, boolean checked) {
        this.holder = holder;
        this.conversation = conversation;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Read at click time, so a callback set after binding is still used; with none set, the
        // click does nothing.
        ConversationAdapter.ConversationActionCallback callback = holder.adapter.callback;
        if (callback != null) {
            callback.onItemChecked(conversation, !checked);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
