/*
 * Click handler for the chat forwarding option. It passes the option's value to the header's
 * listener and then forwards to a chat. setOption comes first so forwardToChat acts on the chosen
 * option. Instrumentation enter and exit calls bracket both steps.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.ForwardOption;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardChatOptionListener implements View.OnClickListener {

    public ForwardChatOptionListener(ForwardHeader header, ForwardOption option) {
        this.header = header;
        this.option = option;
    }

    public final ForwardHeader header;
    public final ForwardOption option;
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // ForwardHeader.getListener must return a listener here, since both calls go through it.
        ForwardHeader.getListener(header).setOption(option.getOption());
        ForwardHeader.getListener(header).forwardToChat();
        NBSActionInstrumentation.onClickEventExit();
    }
}
