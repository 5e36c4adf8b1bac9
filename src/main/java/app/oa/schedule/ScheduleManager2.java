package app.oa.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.elnoren.mobile.mobileoa.schedule.ScheduleAlarmReceivr;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import java.util.List;

import app.common.util.NetworkUtils2;

public class ScheduleManager2 {
    public ScheduleDbHelper scheduleDb;
    public Context context;

    public ScheduleManager2(Context context) {
        this.context = context;
        scheduleDb = ScheduleDbHelper.getInstance(context);
    }

    public static ScheduleManager2 create(Context context) {
        return new ScheduleManager2(context);
    }

    //删除待办
    public boolean deleteSchedule(Context context, ScheduleInfo scheduleInfo) {
        // Passes the server id sid to the database, not the local cid; the alarm is cancelled
        // first because it is keyed by cid. Always returns true.
        cancelAlarm(scheduleInfo);
        scheduleDb.deleteTodoBySid(scheduleInfo.getSid());
        return true;
    }

    public ScheduleInfo insertSchedule(Context context, ScheduleInfo scheduleInfo) {
        // The id returned by insertTodo, -1 included, is written into cid before any check.
        int scheduleId = scheduleDb.insertTodo(scheduleInfo);

        scheduleInfo.setCid(scheduleId);
        if (scheduleId != -1) {
            //设置闹钟
            int remindState = scheduleInfo.getRemindState();
            long timeStamp = scheduleInfo.getRemindtime();
            // A remind time of 0 is skipped here, and scheduleAlarm also skips times that have
            // already passed.
            if (remindState == 1 && timeStamp != 0) {
                scheduleAlarm(scheduleInfo);
            }
        }
        if (scheduleId != -1 && NetworkUtils2.isNetworkAvailable(context)) {
            if (scheduleInfo.getSid() != ScheduleSync.NONE) {
                return scheduleInfo;
            }
            ScheduleSync.addTodo(context, scheduleInfo);
        }

        return scheduleInfo;
    }

    /**
     * Same as insertSchedule, except that it marks the row with do-type 0 and never contacts the
     * server.
     */
    public ScheduleInfo insertLocalSchedule(Context context, ScheduleInfo scheduleInfo) {
        int scheduleId = scheduleDb.insertTodo(scheduleInfo);

        scheduleInfo.setCid(scheduleId);
        //更新操作类型为同步
        scheduleDb.updateTodoDoType(scheduleId, 0);
        if (scheduleId != -1) {
            //设置闹钟
            int remindState = scheduleInfo.getRemindState();
            long timeStamp = scheduleInfo.getRemindtime();
            if (remindState == 1 && timeStamp != 0) {
                scheduleAlarm(scheduleInfo);
            }
        }
        return scheduleInfo;
    }

    //移除待办
    public boolean removeSchedule(Context context, ScheduleInfo scheduleInfo) {
        cancelAlarm(scheduleInfo);

        // There are three cases. With sid NONE and do-type 1, the row is deleted at once. With any
        // other sid, the row is marked do-type 3 and a server delete is sent if online. With sid
        // NONE and another do-type, the row is not touched. The alarm is cancelled first in every
        // case.
        int doType = scheduleDb.getTodoDoType(scheduleInfo.getCid());
        //服务器不存在该待办
        if (scheduleInfo != null && scheduleInfo.getSid() == ScheduleSync.NONE && doType == 1 ) {
            //未同步的待办可直接删除
            scheduleDb.deleteTodo(scheduleInfo.getCid());
        }else if (scheduleInfo != null && scheduleInfo.getSid() != ScheduleSync.NONE) {
            //已同步待办的移除操作
            scheduleDb.updateTodoDoType(scheduleInfo.getCid(), 3);
            if (NetworkUtils2.isNetworkAvailable(context)) {
                ScheduleSync.deleteTodo(context, scheduleInfo);
            }
        }

        return true;
    }

    /**
     * Only reminders with state 1 and a time still in the future are armed. The others are
     * skipped, not cancelled.
     */
    public void setAlarms(List<ScheduleInfo> infos) {
        for (ScheduleInfo scheduleInfo : infos) {
            if (scheduleInfo.getRemindState() == 1 && scheduleInfo.getRemindtime() > System.currentTimeMillis()) {
                scheduleAlarm(scheduleInfo);
            }
        }
    }

    public void modifyScheduleState(ScheduleInfo scheduleInfo, int state) {
        // If the update returns -1, a failure toast is shown and the alarm is left as it was.
        if (scheduleDb.updateState(scheduleInfo, state) != -1) {
            if (state == 1) {
                scheduleAlarm(scheduleInfo);
            } else {
                cancelAlarm(scheduleInfo);
            }
        } else {
            Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void changeDoneState(ScheduleInfo scheduleInfo) {
        if (scheduleDb.updateTodo(scheduleInfo) != -1) {
            if (scheduleInfo.getRemindState() == 1 && scheduleInfo.getDonestate() == 0) {
                scheduleAlarm(scheduleInfo);
            } else {
                cancelAlarm(scheduleInfo);
            }
        }
    }

    public void markFinished(ScheduleInfo scheduleInfo) {
        int result = scheduleDb.updateTodo(scheduleInfo);

        int doType = scheduleDb.getTodoDoType(scheduleInfo.getCid());
        if (scheduleInfo != null &&  doType == 0){
            //同步状态下的标为完成
            scheduleDb.updateTodoDoType(scheduleInfo.getCid(), 2);
            if (NetworkUtils2.isNetworkAvailable(context)) {
                ScheduleSync.editTodo(context, scheduleInfo);
            }
        }

        if (result != -1) {
            if (scheduleInfo.getRemindState() == 1 && scheduleInfo.getDonestate() == 0) {
                scheduleAlarm(scheduleInfo);
            } else {
                cancelAlarm(scheduleInfo);
            }
        }

    }

    public void changeRemindState(ScheduleInfo scheduleInfo, int state) {
        if (scheduleDb.updateRemindState(scheduleInfo, state) != -1) {
            // Like modifyScheduleState: state 1 here schedules the alarm.
            if (state == 1) {
                scheduleAlarm(scheduleInfo);
            } else {
                cancelAlarm(scheduleInfo);
            }
        } else {
            Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void scheduleAlarm(ScheduleInfo scheduleInfo) {
        try {
            // Past remind times are skipped silently. Any exception from the system service is
            // printed and swallowed, so callers get no failure signal.
            if (scheduleInfo.getRemindtime() > System.currentTimeMillis()) {
                Log.i("schedule", "设置闹钟" + scheduleInfo.getCid());
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent reminderReceiver = new Intent(context, ScheduleAlarmReceivr.class);
                reminderReceiver.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                // cid serves as both the extra read by the receiver and the request code. For
                // example, cid 42 gets request code 42, a separate alarm from cid 43.
                reminderReceiver.putExtra("scheduleRemindId", scheduleInfo.getCid());
                PendingIntent broadcast = PendingIntent.getBroadcast(context, scheduleInfo.getCid(), reminderReceiver, 0);

                // From KitKat on, set() may deliver inexactly, so setExact is used to keep the
                // time. RTC_WAKEUP fires at the wall-clock time even while the device sleeps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduleInfo.getRemindtime(), broadcast);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, scheduleInfo.getRemindtime(), broadcast);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void scheduleAlarmsAt(String dateString) {
        List<ScheduleInfo> infos = scheduleDb.queryTodosByDate(
                0, "happentime", dateString);
        setAlarms(infos);
    }

    /**
     * Runs the same query with no date filter and passes all results through setAlarms.
     */
    public void scheduleAllAlarms() {
        List<ScheduleInfo> infos = scheduleDb.queryTodos(
                0, "happentime");
        setAlarms(infos);
    }

    public void cancelAlarms(List<ScheduleInfo> infos) {
        for (ScheduleInfo scheduleInfo : infos) {
            cancelAlarm(scheduleInfo);
        }
    }

    public void cancelAlarm(ScheduleInfo scheduleInfo) {
        try {
            Log.i("schedule", "取消闹钟" + scheduleInfo.getCid());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // This intent has no extra and no flags, yet it matches the one built in
            // scheduleAlarm. PendingIntent matching ignores extras and flags and compares the
            // target class and the request code cid.
            Intent intent = new Intent(context, ScheduleAlarmReceivr.class);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, scheduleInfo.getCid(), intent, 0);
            alarmManager.cancel(broadcast);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
