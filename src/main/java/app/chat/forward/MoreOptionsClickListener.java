/*
 * Handles a tap on the more-options entry by asking the header's listener to show more options,
 * between NBS enter and exit calls. Unlike the single-option listeners, it holds no option and
 * sets none.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreOptionsClickListener implements View.OnClickListener {
    public final ForwardHeader header;

    public MoreOptionsClickListener(ForwardHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ForwardHeader.getListener(header).showMoreOptions();
        NBSActionInstrumentation.onClickEventExit();
    }
}
