/*
 * Handles the delete button of a row by asking the adapter to show the delete dialog for the
 * position captured at creation. The call sits between the NBSActionInstrumentation enter and exit
 * calls, which wrap each click.
 */
package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The delete button behind a row asks before the reminder is deleted.
 */
@NBSInstrumented
public class ItemDeleteClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public ItemDeleteClickListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        adapter.showDeleteDialog(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
