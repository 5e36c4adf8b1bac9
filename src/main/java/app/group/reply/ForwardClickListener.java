/*
 * Turns a click on a forward-history entry into a delete request for that entry, sent to the
 * adapter's listener and wrapped in NBS click instrumentation calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ForwardHistory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardClickListener implements View.OnClickListener {

    public final ForwardHistoryAdapter owner;
    public final ForwardHistory history;

    public ForwardClickListener(ForwardHistoryAdapter owner, ForwardHistory history) {
        this.owner = owner;
        this.history = history;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up on each click, so one set after binding is still used; with
        // none set the click does nothing.
        if (ForwardHistoryAdapter.getListener(owner) != null) {
            ForwardHistoryAdapter.getListener(owner).onDelete(history);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
