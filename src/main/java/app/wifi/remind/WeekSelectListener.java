/*
 * Toggles a weekday in the reminder cycle when its row is tapped. It keeps the activity's chosen
 * set and the select field of the list entry in step, then redraws the list and the summary.
 */
package app.wifi.remind;

import com.elnoren.mobile.wifi.WiFiReminderCycleActivity;
import com.elnoren.mobile.wifi.bean.WeekBean;

public class WeekSelectListener implements WeekCycleAdapter.OnWeekClickListener {
    public final WiFiReminderCycleActivity activity;

    public WeekSelectListener(WiFiReminderCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        WeekBean selected = WiFiReminderCycleActivity.getWeekList(activity).get(position);
        // A day with select 0 is added and set to 1; any other value removes it and sets 0, so
        // tapping the same row twice restores it.
        if (selected.getSelect() == 0) {
            WiFiReminderCycleActivity.addWeek(activity, selected);
            WiFiReminderCycleActivity.getWeekList(activity).get(position).setSelect(1);
        } else {
            WiFiReminderCycleActivity.removeWeek(activity, selected);
            WiFiReminderCycleActivity.getWeekList(activity).get(position).setSelect(0);
        }
        WiFiReminderCycleActivity.getAdapter(activity).notifyDataSetChanged();
        WiFiReminderCycleActivity.refreshSummary(activity);
    }
}
