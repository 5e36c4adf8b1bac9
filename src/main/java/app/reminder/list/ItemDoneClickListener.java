/*
 * Handles the done button of a row by asking the adapter to finish the item at the position
 * captured at creation, between the NBSActionInstrumentation enter and exit calls. The position
 * does not follow later changes to the list.
 */
package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The done button behind a row marks the reminder finished.
 */
@NBSInstrumented
public class ItemDoneClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public ItemDoneClickListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        adapter.finishItem(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
