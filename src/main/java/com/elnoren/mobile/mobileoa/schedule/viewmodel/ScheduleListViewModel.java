/*
 * Serves a schedule list to the UI as LiveData. getSchedules starts a background thread that asks
 * ScheduleManager for the list and posts the result back, so the caller observes the value instead
 * of waiting for it.
 */
package com.elnoren.mobile.mobileoa.schedule.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import app.oa.schedule.ScheduleManager;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import java.util.List;

/**
 * The schedule list of the current account, read from the local store off the main thread, in
 * the chosen order (0 as arranged, 1 by time, 2 by label, 3 by priority), as ScheduleManager
 * gives it: the open schedules first and the done ones after a group row (flag 1).
 */
public class ScheduleListViewModel extends AndroidViewModel {

    public ScheduleListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call starts its own thread and returns a fresh LiveData that gets at most one value.
     * Nothing is cached, so calling again reloads the list.
     */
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
        return ScheduleManager.getInstance(getApplication()).getSchedules(flag);
    }
}
