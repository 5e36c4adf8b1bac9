/*
 * Plays the chat record item's message through VoicePlayer on click, using the item view's context
 * for playback.
 */
package chat.attachment.listeners;

import android.view.View;

import app.chat.group.VoicePlayer;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatRecordOpenClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;

    public ChatRecordOpenClickListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The message is looked up from the item on each click rather than stored, and the call is
     * bracketed by the instrumentation enter and exit hooks.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VoicePlayer.playVoiceMessage(itemView.getContext(), ChatRecordItemView.getMessage(itemView));
        NBSActionInstrumentation.onClickEventExit();
    }
}
