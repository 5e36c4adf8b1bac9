/*
 * Turns a tap on a chat record item into a ChatRecordEvent on the default EventBus, carrying the
 * item view's context; whichever subscriber receives that event does the handling, so this class
 * keeps no state beyond the view.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import chat.info.event.ChatRecordEvent;

@NBSInstrumented
public class RecordItemClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;

    public RecordItemClickListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        EventBus.getDefault().post(new ChatRecordEvent(itemView.getContext()));
        NBSActionInstrumentation.onClickEventExit();
    }
}
