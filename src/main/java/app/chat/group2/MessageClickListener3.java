/*
 * Ties a single chat room message to a clickable view; a click runs
 * ChatRoomFragment.onMessageClick with that message, between the NBS instrumentation enter and
 * exit calls. The message is fixed at construction, so each row needs its own instance.
 */
package app.chat.group2;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageClickListener3 implements View.OnClickListener {
    public final ChatRoomFragment host;
    public final EMMessage message;

    public MessageClickListener3(ChatRoomFragment host, EMMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChatRoomFragment.onMessageClick(host, message);
        NBSActionInstrumentation.onClickEventExit();
    }
}
