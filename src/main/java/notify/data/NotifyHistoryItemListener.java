/*
 * Click handler on a notify-history row that forwards the captured history entry to the adapter
 * listener's onDelete.
 */
package notify.data;

import android.view.View;

import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.NotifyHistoryAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NotifyHistoryItemListener implements View.OnClickListener {

    public final NotifyHistoryAdapter adapter;
    public final NotifyHistory history;

    public NotifyHistoryItemListener(NotifyHistoryAdapter adapter, NotifyHistory history) {
        this.adapter = adapter;
        this.history= history;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on each click, so changes made after binding are honoured.
        // With no listener, the click only passes through the instrumentation hooks.
        if (NotifyHistoryAdapter.getListener(adapter) != null) {
            NotifyHistoryAdapter.getListener(adapter).onDelete(history);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
