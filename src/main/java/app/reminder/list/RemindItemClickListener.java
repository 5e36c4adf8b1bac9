/*
 * Opens the detail page for the reminder at the captured position. It takes both the context and
 * the reminder list from the adapter through the adapter's static accessors.
 */
package app.reminder.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.reminder.activity.RemindDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the detail page of the reminder in the tapped row.
 */
@NBSInstrumented
public class RemindItemClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public RemindItemClickListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(ReminderListAdapter.getContext(adapter), RemindDetailActivity.class);
        Bundle bundle = new Bundle();
        // The reminder is passed as a Serializable under the key remind. The position must still
        // be a valid index in the adapter's list, or get throws.
        bundle.putSerializable("remind", ReminderListAdapter.getReminders(adapter).get(position));
        intent.putExtras(bundle);
        ReminderListAdapter.getContext(adapter).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
