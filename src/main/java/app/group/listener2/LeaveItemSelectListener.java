/*
 * Click handler that tells the contacts select adapter's listener which row was clicked, giving
 * both its position and its item view.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.study.contacts.widget.LieaveItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LeaveItemSelectListener implements View.OnClickListener {
    public final ContactsSelectAdapter adapter;
    public final int position;
    public final LieaveItemView itemView;

    public LeaveItemSelectListener(ContactsSelectAdapter adapter, int position, LieaveItemView itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because adapter.listener is read at click time, a listener attached after the row was
        // bound still gets the click. A null listener makes the click a no-op.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, itemView);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
