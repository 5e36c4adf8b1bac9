/*
 * Click listener bound to one ForwardHistory entry. It calls onTop on the owning
 * ForwardHistoryAdapter's listener with that entry, exactly as ForwardHistoryAltClickListener
 * does.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ForwardHistory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardHistoryClickListener implements View.OnClickListener {
    public final ForwardHistoryAdapter owner;
    public final ForwardHistory history;

    public ForwardHistoryClickListener(ForwardHistoryAdapter owner, ForwardHistory history) {
        this.owner = owner;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is not null-checked here, so the adapter must have one set before this view
        // is clicked.
        ForwardHistoryAdapter.getListener(owner).onTop(history);
        NBSActionInstrumentation.onClickEventExit();
    }
}
