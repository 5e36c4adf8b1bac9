/*
 * Applies one repeat option chosen from a list. The tick is shown only on the tapped row, and the
 * activity receives a repeat interval in milliseconds plus the matching label text. Positions 0 to
 * 5 map to never, daily, weekly, every two weeks, monthly and yearly.
 */
package app.reminder.listener;

import android.view.View;
import android.widget.AdapterView;

import app.module.reminder.util.ReminderConstants;
import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.RepeatChooseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RepeatChooseItemListener implements AdapterView.OnItemClickListener {

    public final RepeatChooseActivity activity;

    public RepeatChooseItemListener(RepeatChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Walks the rows currently attached to the list and shows the tick on the child whose
        // index equals the tapped position, hiding it on the rest.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View tv = parent.getChildAt(i).findViewById(R.id.iv_repeat_choosed);
            if (i == position) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        if (position == 0) { // 永不
            // A long zero interval is paired with the never label.
            RepeatChooseActivity.setRepeatInterval(activity, 0l);
            RepeatChooseActivity.setRepeatText(activity, activity.getResources().getString(R.string.remind_never));
        } else if (1 == position) { // 每天
            RepeatChooseActivity.setRepeatInterval(activity, ReminderConstants.DAY_MILLIS);
            RepeatChooseActivity.setRepeatText(activity, activity.getResources().getString(R.string.remind_everyday));
        } else if (2 == position) { // 每周
            // Intervals are whole multiples of DAY_MILLIS: 7 here, 14 for two weeks, 30 for a
            // month and 365 for a year. Months and years are therefore fixed day counts, not
            // calendar steps.
            RepeatChooseActivity.setRepeatInterval(activity, ReminderConstants.DAY_MILLIS * 7);
            RepeatChooseActivity.setRepeatText(activity, activity.getResources().getString(R.string.remind_one_week));
        } else if (3 == position) { // 每两周
            RepeatChooseActivity.setRepeatInterval(activity, ReminderConstants.DAY_MILLIS * 14);
            RepeatChooseActivity.setRepeatText(activity, activity.getResources().getString(R.string.remind_two_weeks));
        } else if (4 == position) { // 每月
            RepeatChooseActivity.setRepeatInterval(activity, ReminderConstants.DAY_MILLIS * 30);
            RepeatChooseActivity.setRepeatText(activity, activity.getResources().getString(R.string.remind_one_mounth));
        } else if (5 == position) { // 每年
            RepeatChooseActivity.setRepeatInterval(activity, ReminderConstants.DAY_MILLIS * 365);
            RepeatChooseActivity.setRepeatText(activity, activity.getResources().getString(R.string.remind_one_year));
        }
        // Positions above 5 match no branch and leave both the interval and the text unchanged.
        NBSActionInstrumentation.onItemClickExit();
    }

}
