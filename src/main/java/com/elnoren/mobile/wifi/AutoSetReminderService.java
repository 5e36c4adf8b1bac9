package com.elnoren.mobile.wifi;

import android.app.IntentService;
import android.content.Intent;

import app.location.support.RemindAlarmScheduler;
import app.remind.db.RemindRepository;

import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.study.account.AccountManager;

import java.util.List;

/**
 * Arms the alarms of the current user's open punch reminders again. With "quickPunch" true (after
 * a punch succeeded) today's punch reminders that are still ahead are cancelled instead; otherwise
 * the time of this run is recorded so the next run waits its interval.
 */
public class AutoSetReminderService extends IntentService {

    public static final String EXTRA_QUICK_PUNCH = "quickPunch";

    public AutoSetReminderService() {
        super("AutoSetReminderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean quickPunch = intent != null && intent.getBooleanExtra(EXTRA_QUICK_PUNCH, false);
        RemindRepository repository = RemindRepository.getInstance(getApplicationContext());
        List<RemindInfo> infos = repository.listRemindInfos(AccountManager.getInstance().getCurrentAccount().getPuid());
        if (infos != null) {
            for (RemindInfo info : infos) {
                if (info == null || info.getOpen() != 1) {
                    continue;
                }
                RemindInfo scheduled = RemindAlarmScheduler.scheduleRemind(quickPunch, getApplicationContext(), info);
                if (scheduled != null) {
                    repository.updateRemindInfo(scheduled);
                }
            }
        }
        if (!quickPunch) {
            RemindAlarmScheduler.recordTime(getApplicationContext());
        }
    }
}
