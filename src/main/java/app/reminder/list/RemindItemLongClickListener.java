/*
 * Opens the adapter's group editor on a long press and returns true, which marks the event as
 * handled so that no click follows it.
 */
package app.reminder.list;

import android.view.View;

/**
 * A long press on a reminder opens the group editor of the list.
 */
public class RemindItemLongClickListener implements View.OnLongClickListener {
    public final ReminderListAdapter adapter;

    public RemindItemLongClickListener(ReminderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.openGroupEdit();
        return true;
    }
}
