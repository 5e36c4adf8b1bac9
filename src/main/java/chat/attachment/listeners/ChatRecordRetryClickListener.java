/*
 * Calls toggleSelect on the chat record item for each click, between the click instrumentation's
 * enter and exit hooks.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatRecordRetryClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordRetryClickListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * No listener check is made here; the call goes straight to the item view.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        itemView.toggleSelect();
        NBSActionInstrumentation.onClickEventExit();
    }
}
