/*
 * Click listener for a row of ConversationAdapter2 that reports the row's ConversationInfo as a
 * group exit. The folder listener takes priority: when it is set, onExitGroup is called and the
 * action callback is skipped; only when it is null does onGroupQuit go to the action callback.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConversationDeleteClickListener2 implements View.OnClickListener {
    private final ConversationAdapter2 holder;
    private final ConversationInfo info;

    ConversationDeleteClickListener2(ConversationAdapter2 holder, ConversationInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Does nothing unless a folder listener or an action callback has been set on the adapter.
        if (holder.folderListener != null) {
            holder.folderListener.onExitGroup(info);
        } else if (holder.actionCallback != null) {
            holder.actionCallback.onGroupQuit(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
