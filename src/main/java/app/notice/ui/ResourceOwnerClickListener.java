/*
 * Click handler for ReceiverListAdapter that only records the click through the instrumentation
 * enter and exit calls and takes no other action.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceOwnerClickListener implements View.OnClickListener {
    public final ReceiverListAdapter owner;

    public ResourceOwnerClickListener(ReceiverListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
