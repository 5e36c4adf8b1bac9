/*
 * Builds ScheduleInfo entries; createDoneSchedule returns a new entry with flag 1, donestate 1 and
 * a title taken from the schedule_has_done string in the given context's resources.
 */
package app.schedule;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

/**
 * 生成待办讨论
 */
public class ScheduleInfoFactory {

    /**
     * 已经处理完毕的讨论
     */
    public static ScheduleInfo createDoneSchedule(Context context) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setFlag(1);
        scheduleInfo.setTitle(context.getResources().getString(R.string.schedule_has_done));
        scheduleInfo.setDonestate(1);
        return scheduleInfo;
    }
}
