/*
 * Click handler for a row in the contacts select adapter. It reports the row position and its item
 * view to the adapter's listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.study.contacts.widget.LieaveItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LeaveItemActionListener implements View.OnClickListener {
    public final ContactsSelectAdapter adapter;
    public final int position;
    public final LieaveItemView itemView;

    public LeaveItemActionListener(ContactsSelectAdapter adapter, int position, LieaveItemView itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the adapter at click time, so one set or cleared after binding
        // still applies. When it is null the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, itemView);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
