/*
 * Handles a tap on a live-type attachment card. It looks up the reminder at the stored position in
 * the adapter's list and passes its note JSON, with the adapter's context, to
 * NoteManager.openLive.
 */
package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reminder.manager.NoteManager;

@NBSInstrumented
public class NoteDeleteClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public NoteDeleteClickListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NoteManager.getInstance().openLive(ReminderListAdapter.getContext(adapter), ReminderListAdapter.getReminders(adapter).get(position).getNoteJsonString());
    }
}
