/*
 * Handles a tap on a notice (type 8) attachment card. Like the other open listeners, it passes the
 * stored position's note JSON and the adapter's context to NoteManager.openAttachment.
 */
package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reminder.manager.NoteManager;

@NBSInstrumented
public class NoteOpenThirdClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public NoteOpenThirdClickListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NoteManager.getInstance().openAttachment(ReminderListAdapter.getContext(adapter), ReminderListAdapter.getReminders(adapter).get(position).getNoteJsonString());
    }
}
