/*
 * Forwards a click to ChatRoomFragment.handleMessageClick, passing the fragment and message fixed
 * at construction, with the call bracketed by NBS instrumentation calls.
 */
package app.chat.group2;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatMessageClickListener3 implements View.OnClickListener {

    /**
     * Both fields are final, so each listener is bound to exactly one message.
     */
    public final EMMessage message;

    public final ChatRoomFragment presenter;


    /**
     * Instantiates a new Chat message click listener.
     *
     * @param chatRoomFragment the owning fragment
     * @param message          the message
     */
    public ChatMessageClickListener3(ChatRoomFragment chatRoomFragment, EMMessage message) {
        presenter = chatRoomFragment;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // onClickEventEnter and onClickEventExit enclose the handling call, in that order.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChatRoomFragment.handleMessageClick(presenter, message);
        NBSActionInstrumentation.onClickEventExit();
    }

}
