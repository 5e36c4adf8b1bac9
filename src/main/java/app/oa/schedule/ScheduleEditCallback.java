/*
 * Applies the edit dialog's result to the row at a fixed position. It updates the dates and
 * reminder state on the in-memory item and copies the server id from the database record. It then
 * saves the item with markFinished and redraws only that row.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

public class ScheduleEditCallback implements ScheduleDialogs.ScheduleEditListener {
    public final ScheduleFragment2 fragment;
    public final int position;

    public ScheduleEditCallback(ScheduleFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onTimeSet(long happentime, boolean isChecked, long remindtime) {
        // position is captured when the dialog opens. If the list has been reloaded since then, it
        // can refer to a different item.
        ScheduleInfo info = ScheduleDbHelper.getInstance(fragment.getContext())
                .findByCid(fragment.scheduleList.get(position).getCid());
        // 发生日期
        if (happentime != 0) {
            // A happentime of 0 keeps the existing date.
            fragment.scheduleList.get(position).setHappentime(happentime);
        }
        fragment.scheduleList.get(position).setSid(info.getSid());
        fragment.scheduleList.get(position).setRemindtime(remindtime);
        fragment.scheduleList.get(position).setRemindState(isChecked ? 1 : 0);
        // Read state is reset to 0 on every edit, while remind state becomes 1 or 0 from the
        // checkbox.
        fragment.scheduleList.get(position).setReadstate(0);
        ScheduleManager2.create(fragment.getContext()).markFinished(fragment.scheduleList.get(position));
        fragment.adapter.notifyItemChanged(position);
    }
}
