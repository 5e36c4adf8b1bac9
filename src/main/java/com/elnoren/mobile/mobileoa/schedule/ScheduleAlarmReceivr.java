/*
 * Before ScheduleNavigator shows any reminder, the code looks the to-do up again in the local
 * store, so an alarm that was left behind for a removed or finished item does nothing.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.oa.schedule.ScheduleDbHelper;
import app.oa.schedule.ScheduleNavigator;

/**
 * Fired by the alarm set for a to-do's reminder time: when the to-do (scheduleRemindId) still
 * exists and is not done, the due reminders are shown.
 */
public class ScheduleAlarmReceivr extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gives -1 when the extra is missing, and findByCid is still asked for that id.
        int cid = intent.getIntExtra("scheduleRemindId", -1);
        ScheduleInfo info = ScheduleDbHelper.getInstance(context).findByCid(cid);
        // If nothing is found, or donestate is any value other than 0, the call ends without
        // showing anything.
        if (info == null || info.getDonestate() != 0) {
            return;
        }
        ScheduleNavigator.showRemindAlerts(context);
    }
}
