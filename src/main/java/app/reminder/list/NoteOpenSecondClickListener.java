/*
 * Handles a tap on a note (type 2) attachment card. Its onClick does what NoteOpenClickListener's
 * does: the stored position's note JSON and the adapter's context go to
 * NoteManager.openAttachment.
 */
package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reminder.manager.NoteManager;

@NBSInstrumented
public class NoteOpenSecondClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public NoteOpenSecondClickListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NoteManager.getInstance().openAttachment(ReminderListAdapter.getContext(adapter), ReminderListAdapter.getReminders(adapter).get(position).getNoteJsonString());
    }

}
