/*
 * Binds one chat room message to a view, so that a click on the view runs
 * ChatRoomFragment.onMessageAction for that message, bracketed by NBS instrumentation calls.
 * Creating one instance per message keeps each view tied to its own message.
 */
package app.chat.group2;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageActionClickListener implements View.OnClickListener {
    public final ChatRoomFragment host;

    public final EMMessage message;

    public MessageActionClickListener(ChatRoomFragment host, EMMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChatRoomFragment.onMessageAction(host, message);
        NBSActionInstrumentation.onClickEventExit();
    }
}
