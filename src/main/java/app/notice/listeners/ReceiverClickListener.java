/*
 * Forwards a tap on a receiver entry to the selection header's listener, passing the receiver name
 * captured at construction.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.SelReceiverHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReceiverClickListener implements View.OnClickListener {
    public final SelReceiverHeader header;
    /**
     * This name is fixed when the listener is built, and it is the value reported on every tap.
     */
    public final String receiverName;

    public ReceiverClickListener(SelReceiverHeader header, String receiverName) {
        this.header = header;
        this.receiverName = receiverName;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If the header has no listener set, the tap is ignored and nothing else happens.
        if (SelReceiverHeader.getListener(this.header) != null) {
            SelReceiverHeader.getListener(this.header).onReceiverSelected(this.receiverName);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
