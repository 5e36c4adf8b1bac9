/*
 * Turns a view click into a call to CreateRedPacketFragment.triggerSend on the owning fragment,
 * between the instrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearInputClickListener implements View.OnClickListener {
    public final CreateRedPacketFragment owner;

    public ClearInputClickListener(CreateRedPacketFragment fragment) {
        this.owner = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CreateRedPacketFragment.triggerSend(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
