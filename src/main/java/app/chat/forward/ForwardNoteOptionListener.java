/*
 * Click handler for the note forwarding option. It sets the option's value on the header's
 * listener and then forwards to a note, in that order so the forward uses the selection.
 * Instrumentation enter and exit calls bracket the steps.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.ForwardOption;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardNoteOptionListener implements View.OnClickListener {

    public ForwardNoteOptionListener(ForwardHeader header, ForwardOption option) {
        this.header = header;
        this.option = option;
    }

    public final ForwardHeader header;
    public final ForwardOption option;
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Relies on ForwardHeader.getListener returning a listener; both calls dereference it.
        ForwardHeader.getListener(header).setOption(option.getOption());
        ForwardHeader.getListener(header).forwardToNote();
        NBSActionInstrumentation.onClickEventExit();
    }
}
