/*
 * Time picker callback that writes the chosen happen time, reminder flag (1 when remind is true,
 * else 0) and remind time into the host fragment's schedule, then marks the calendar icon as
 * checked.
 */
package app.oa.schedule;

import com.elnoren.mobile.R;

public class ScheduleTimeListener implements ScheduleDialogs.ScheduleEditListener {

    public final ScheduleFragment host;

    public ScheduleTimeListener(ScheduleFragment host) {
        this.host = host;
    }

    @Override
    public void onTimeSet(long time, boolean remind, long remindTime) {
        host.scheduleInfo.setHappentime(time);
        host.scheduleInfo.setRemindState(remind ? 1 : 0);
        host.scheduleInfo.setRemindtime(remindTime);
        host.calendarIcon.setImageResource(R.drawable.schedule_edit_calendar_icon_checked);
    }

}
