/*
 * Switches the reminder box between its two tabs: one radio button sets type 0 and the other sets
 * type 1. Open items are then closed, and the list reloads for the stored type.
 */
package app.reminder.listener;

import android.widget.RadioGroup;

import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.RemindBoxActivity;

public class RemindBoxTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final RemindBoxActivity activity;

    public RemindBoxTabCheckedListener(RemindBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_unhappen) {
            RemindBoxActivity.setRemindType(activity, 0);
        } else if (checkedId == R.id.rb_past) {
            RemindBoxActivity.setRemindType(activity, 1);
        }
        // An unknown id keeps the old type but still closes the items and reloads.
        RemindBoxActivity.getRemindAdapter(activity).closeAllItems();
        activity.loadRemindList(RemindBoxActivity.getRemindType(activity));
    }
}
