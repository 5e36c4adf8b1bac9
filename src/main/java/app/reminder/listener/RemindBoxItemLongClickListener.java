/*
 * Receives long presses on reminder rows but does nothing with them. Returning false leaves the
 * press unconsumed, so the list's default handling still applies.
 */
package app.reminder.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.reminder.activity.RemindBoxActivity;

public class RemindBoxItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final RemindBoxActivity activity;

    public RemindBoxItemLongClickListener(RemindBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

}
