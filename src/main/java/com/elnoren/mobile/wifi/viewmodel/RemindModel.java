/*
 * Loads WiFi reminders for the current account. The account's puid is read once in the
 * constructor. refresh posts that stored puid onto a trigger, and switchMap passes it to a
 * RemindFunction built with this model, whose result getReminders exposes. Each refresh swaps in a
 * fresh source, even though the puid is the same.
 */
package com.elnoren.mobile.wifi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import app.net.resource.Resource2;
import wifi.punch.query.RemindFunction;
import app.remind.db.ReminderRepository;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;
import com.elnoren.study.account.AccountManager;

import android.support.annotation.NonNull;

public class RemindModel extends AndroidViewModel{

    public ReminderRepository repository;
    public final MutableLiveData<String> puidTrigger;
    public String puid;
    public LiveData<Resource2<WiFiReminder>> reminderResult;

    public RemindModel(@NonNull Application application) {
        super(application);
        repository = new ReminderRepository();
        puidTrigger = new MutableLiveData<>();
        // Needs a current account at construction, since getPuid is called on its result. A later
        // account switch is not picked up by this instance.
        puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        reminderResult = Transformations.switchMap(puidTrigger, new RemindFunction(this));
    }

    public void refresh(){
        // Always posts the value captured at construction; postValue works from any thread.
        puidTrigger.postValue(puid);
    }

    public LiveData<Resource2<WiFiReminder>> getReminders() {
        return reminderResult;
    }

    public static ReminderRepository getRepository(RemindModel viewModel) {
        return viewModel.repository;
    }
}
