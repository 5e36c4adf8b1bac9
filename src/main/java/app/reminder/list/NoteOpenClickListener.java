package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reminder.manager.NoteManager;

/**
 * Opens the note attachment of the reminder at the position captured when the row was bound. The
 * adapter's list must not have shifted since then.
 */
@NBSInstrumented
public class NoteOpenClickListener implements View.OnClickListener {
    public final RemindAdapter adapter;
    public final int position;

    public NoteOpenClickListener(RemindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NoteManager.getInstance().openAttachment(RemindAdapter.getContext(adapter), RemindAdapter.getReminders(adapter).get(position).getNoteJsonString());
    }
}
