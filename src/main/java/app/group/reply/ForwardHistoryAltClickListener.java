/*
 * Click listener bound to one ForwardHistory entry. It calls onTop on the owning
 * ForwardHistoryAdapter's listener with that entry, exactly as ForwardHistoryClickListener does.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ForwardHistory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardHistoryAltClickListener implements View.OnClickListener {
    public final ForwardHistoryAdapter owner;
    public final ForwardHistory history;

    public ForwardHistoryAltClickListener(ForwardHistoryAdapter owner, ForwardHistory history) {
        this.owner = owner;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener from getListener is used without a null check, so it must be set on the
        // adapter before a row can be tapped.
        ForwardHistoryAdapter.getListener(owner).onTop(history);
        NBSActionInstrumentation.onClickEventExit();
    }
}
