/*
 * Handles a tap on a topic (type 1) attachment card. It fetches the reminder at the stored
 * position from the adapter and hands its note JSON, with the adapter's context, to
 * NoteManager.openAttachment.
 */
package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reminder.manager.NoteManager;

@NBSInstrumented
public class NoteOpenClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public NoteOpenClickListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NoteManager.getInstance().openAttachment(ReminderListAdapter.getContext(adapter), ReminderListAdapter.getReminders(adapter).get(position).getNoteJsonString());
    }
}
