package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationToggleListener implements View.OnClickListener {

    public final ConversationAdapter.ConversationHolder holder;
    public final ConversationInfo conversation;
    public final boolean existingToggle;

    public ConversationToggleListener(final ConversationAdapter.ConversationHolder holder, final ConversationInfo conversation, final boolean toggle) {
        this.holder = holder;
        this.conversation = conversation;
        this.existingToggle = toggle;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ConversationAdapter.ConversationActionCallback callback = holder.adapter.callback;
        if (callback != null) {
            callback.onItemChecked(conversation, !existingToggle);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
