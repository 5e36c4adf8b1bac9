/*
 * Click handler for a message row's delete button. It reaches the adapter through the holder and
 * passes the bound item to onMessageDelete when a listener is set. The NBS calls bracket the
 * handling for the instrumentation agent.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.MessageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageClickListener4 implements View.OnClickListener {
    public final MessageAdapter.MessageViewHolder holder;
    public final MessageItem item;

    public MessageClickListener4(MessageAdapter.MessageViewHolder holder, MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, not at bind time, so a listener set later still
        // receives clicks. With none set, the click does nothing.
        if (holder.getAdapter().listener != null) {
            holder.getAdapter().listener.onMessageDelete(item);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
