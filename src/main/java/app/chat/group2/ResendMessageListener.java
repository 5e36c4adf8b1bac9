/*
 * Click handler bound to one chat message that asks the chat room fragment to send that message
 * again.
 */
package app.chat.group2;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResendMessageListener implements View.OnClickListener {

    public final ChatRoomFragment host;
    public final EMMessage message;

    public ResendMessageListener(ChatRoomFragment host, EMMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The message is fixed at construction, so each message row needs its own listener
        // instance.
        ChatRoomFragment.resendMessage(host, message);
        NBSActionInstrumentation.onClickEventExit();
    }
}
