/*
 * Click listener for one conversation row that passes the row's ConversationInfo to the owning
 * adapter's callback as a delete request. The callback is read through the holder at click time,
 * so one set or cleared after binding takes effect, and a null callback makes the click do
 * nothing.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConversationDeleteClickListener22 implements View.OnClickListener {
    private final ConversationAdapter.ConversationHolder holder;
    private final ConversationInfo info;

    ConversationDeleteClickListener22(ConversationAdapter.ConversationHolder holder, ConversationInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (holder.adapter.callback != null) {
            holder.adapter.callback.onDeleteRequested(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
