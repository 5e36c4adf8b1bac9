/*
 * Checkbox click handler for an edit-mode row of ConversationAdapter2. It passes the row's
 * conversation and item view to the adapter's itemClickListener. The listener is read at click
 * time, and a null one means the click is ignored. Instrumentation hooks bracket the call.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.contacts.widget.GropChatItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupChatItemClickListener implements View.OnClickListener {
    public final ConversationAdapter2 adapter;
    public final ConversationInfo info;
    public final GropChatItemView view;

    public GroupChatItemClickListener(ConversationAdapter2 adapter, ConversationInfo info, GropChatItemView view) {
        this.adapter = adapter;
        this.info = info;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(info, view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
