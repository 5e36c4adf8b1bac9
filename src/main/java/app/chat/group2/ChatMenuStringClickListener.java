package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatMenuStringClickListener implements View.OnClickListener {

    public final ChatRoomFragment fragment;

    /**
     * Text captured when the menu item was built and handed back on click.
     */
    public final String value;

    /**
     * Instantiates a new Chat menu string click listener.
     *
     * @param chatRoomFragment the owning fragment
     * @param value            the text handed back on click
     */
    public ChatMenuStringClickListener(ChatRoomFragment chatRoomFragment, String value) {
        fragment = chatRoomFragment;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls surround the handler so the instrumentation records the click as
        // one event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChatRoomFragment.handleTextClick(fragment, value);
        NBSActionInstrumentation.onClickEventExit();
    }

}
