/*
 * Loads punch records for a user id. loadRecords sets the id on a trigger LiveData, and switchMap
 * hands each id to a PunchRecordFunction built with this view model. That function produces the
 * record stream exposed by getRecords. A new id replaces the previous source, so observers only
 * see the latest request.
 */
package com.elnoren.mobile.wifi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import app.net.resource.Resource2;
import wifi.punch.query.PunchRecordFunction;
import app.remind.db.PunchRepository;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;

/**
 * ViewModel
 */
public class PunchRecordViewModel extends AndroidViewModel{

    public PunchRepository repository;
    public MutableLiveData<String> recordTrigger = new MutableLiveData<>();
    public LiveData<Resource2<PunchRecordResponse>> recordResult;

    public PunchRecordViewModel(@NonNull Application application) {
        super(application);
        repository = PunchRepository.getInstance();
        recordResult = Transformations.switchMap(recordTrigger, new PunchRecordFunction(this));
    }

    public void loadRecords(String puid){
        // setValue must be called on the main thread, unlike the postValue used in the other view
        // models.
        recordTrigger.setValue(puid);
    }

    public LiveData<Resource2<PunchRecordResponse>> getRecords() {
        return recordResult;
    }

    public static PunchRepository getRepository(PunchRecordViewModel viewModel) {
        return viewModel.repository;
    }
}
