package com.elnoren.mobile.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.location.support.RemindAlarmScheduler;
import app.location.support.WifiPunchHelper;
import app.remind.db.RemindRepository;

import com.elnoren.mobile.wifi.bean.RemindInfo;

/**
 * A punch reminder's alarm went off: shows the reminder (the dialog screen when the app is in
 * front, else a notification) unless it was switched off or already done today, then arms the
 * reminder's next alarm.
 */
public class RemindAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get("remindId");
        if (!(extra instanceof Number)) {
            return;
        }
        RemindRepository repository = RemindRepository.getInstance(context.getApplicationContext());
        RemindInfo info = repository.getRemindInfo(((Number) extra).longValue());
        if (info == null || info.getOpen() != 1) {
            return;
        }
        if (info.getOperation() != 3) {
            if (WifiPunchHelper.isAppInForeground(context)) {
                WifiPunchHelper.startReminderActivity(context, info);
            } else {
                WifiPunchHelper.showPunchNotification(context, info);
            }
        }
        RemindInfo next = RemindAlarmScheduler.scheduleRemind(false, context.getApplicationContext(), info);
        if (next != null) {
            repository.updateRemindInfo(next);
        }
    }
}
