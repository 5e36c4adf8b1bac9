/*
 * Click listener for one conversation row that asks the owning adapter's callback to edit the
 * folder for the row's ConversationInfo. The callback is read at click time, and a null callback
 * makes the click do nothing.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConversationOptionClickListener implements View.OnClickListener {
    private final ConversationAdapter.ConversationHolder holder;
    private final ConversationInfo info;

    ConversationOptionClickListener(ConversationAdapter.ConversationHolder holder, ConversationInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (holder.adapter.callback != null) {
            holder.adapter.callback.onEditFolder(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
