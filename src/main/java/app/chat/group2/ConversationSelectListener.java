package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationSelectListener implements View.OnClickListener {

    public final ConversationAdapter.ConversationHolder holder;
    public final ConversationInfo conversation;

    public ConversationSelectListener(final ConversationAdapter.ConversationHolder holder, final ConversationInfo conversation) {
        this.holder = holder;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ConversationAdapter.ConversationActionCallback callback = holder.adapter.callback;
        if (callback != null) {
            callback.onItemChecked(conversation, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
