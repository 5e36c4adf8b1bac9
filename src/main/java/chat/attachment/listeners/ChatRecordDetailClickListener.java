/*
 * Plays the chat record item's message through VoicePlayer when clicked, using the item view's
 * context.
 */
package chat.attachment.listeners;

import android.view.View;

import app.chat.group.VoicePlayer;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatRecordDetailClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordDetailClickListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The message is read from the item at click time, and the playback call sits between the
     * click instrumentation's enter and exit hooks.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VoicePlayer.playVoiceMessage(itemView.getContext(), ChatRecordItemView.getMessage(itemView));
        NBSActionInstrumentation.onClickEventExit();
    }
}
