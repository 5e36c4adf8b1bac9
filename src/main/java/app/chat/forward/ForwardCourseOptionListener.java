/*
 * Click handler for the course forwarding option. It stores the option's value on the header's
 * listener and then forwards to a course, in that order so the forward sees the choice.
 * Instrumentation enter and exit calls wrap the handler.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.ForwardOption;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardCourseOptionListener implements View.OnClickListener {

    public ForwardCourseOptionListener(ForwardHeader header, ForwardOption option) {
        this.header = header;
        this.option = option;
    }

    public final ForwardHeader header;
    public final ForwardOption option;
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Both steps go through ForwardHeader.getListener, so the header's listener must be set
        // before a click.
        ForwardHeader.getListener(header).setOption(option.getOption());
        ForwardHeader.getListener(header).forwardToCourse();
        NBSActionInstrumentation.onClickEventExit();
    }
}
