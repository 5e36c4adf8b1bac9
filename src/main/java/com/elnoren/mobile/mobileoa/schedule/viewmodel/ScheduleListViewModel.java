package com.elnoren.mobile.mobileoa.schedule.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.oa.schedule.ScheduleDbHelper;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule list of the current account, read from the local store off the main thread, in
 * the chosen order (0 as arranged, 1 by time, 2 by label, 3 by priority). The open schedules
 * come first and the done ones after a group row (flag 1); by label, each label gets its own
 * group row.
 */
public class ScheduleListViewModel extends AndroidViewModel {

    public static final String DONE_GROUP = "已完成";

    public ScheduleListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<ScheduleInfo>> getSchedules(final int flag) {
        final MutableLiveData<List<ScheduleInfo>> data = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                data.postValue(loadSchedules(flag));
            }
        }).start();
        return data;
    }

    private List<ScheduleInfo> loadSchedules(int flag) {
        ScheduleDbHelper db = ScheduleDbHelper.getInstance(getApplication());
        String account = AccountManager.getInstance().getCurrentAccount().getUid();
        List<ScheduleInfo> list = new ArrayList<>();
        if (flag == 2) {
            String label = null;
            for (ScheduleInfo info : db.queryByLabel(account)) {
                if (list.isEmpty() || !TextUtils.equals(label, info.getLable())) {
                    label = info.getLable();
                    list.add(groupRow(label));
                }
                list.add(info);
            }
            return list;
        }
        List<ScheduleInfo> open;
        List<ScheduleInfo> done;
        if (flag == 1) {
            open = db.queryByTime(0, account);
            done = db.queryByTime(1, account);
        } else if (flag == 3) {
            open = db.queryByPriority(0, account);
            done = db.queryByPriority(1, account);
        } else {
            open = db.queryByDefaultOrder(0, account);
            done = db.queryByDefaultOrder(1, account);
        }
        list.addAll(open);
        if (!done.isEmpty()) {
            list.add(groupRow(DONE_GROUP));
            list.addAll(done);
        }
        return list;
    }

    private static ScheduleInfo groupRow(String title) {
        ScheduleInfo row = new ScheduleInfo();
        row.setFlag(1);
        row.setTitle(title == null ? "" : title);
        return row;
    }
}
