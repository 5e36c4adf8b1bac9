/*
 * Turns a tap on the bookshelf share option into a forward. The header's listener first receives
 * the tapped option's value and is then told to forward to the bookshelf. Paired NBS
 * instrumentation enter and exit calls bracket the handler.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.ForwardOption;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookshelfOptionClickListener implements View.OnClickListener {
    public final ForwardHeader header;
    public final ForwardOption option;

    public BookshelfOptionClickListener(ForwardHeader header, ForwardOption option) {
        this.header = header;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The option is recorded before forwarding, so it is already set when forwardToBookshelf
        // runs; the listener is fetched from the header for each call.
        ForwardHeader.getListener(header).setOption(option.getOption());
        ForwardHeader.getListener(header).forwardToBookshelf();
        NBSActionInstrumentation.onClickEventExit();
    }
}
