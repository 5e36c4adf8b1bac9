/*
 * Holds the recent-record list for a reordering screen and connects it to the shared recent-record
 * repository. loadRecords attaches the repository's LiveData to liveRecords through an observer
 * that is handed this view model and the source. The reorder call and the upload call both pass
 * the same records list, so that list must be in the user's order before either runs. onCleared
 * nulls both collections, so no method should be called on an instance after it is cleared.
 */
package com.elnoren.mobile.study.record.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import app.net.resource.Resource2;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.main.module.study.record.observer.SortRecordObserver;
import app.cache.recent.RecentRecordRepository;

import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.ArrayList;
import java.util.List;

public class CommonRecordSortViewModel extends AndroidViewModel {

    public DownloadManager2 resourceManager;
    public MediatorLiveData<List<ResourceLog>> liveRecords = new MediatorLiveData<>();
    public List<ResourceLog> records = new ArrayList<>();

    public void loadRecords() {
        LiveData<List<ResourceLog>> liveSource = RecentRecordRepository.getInstance().loadRecords(getApplication(), true);
        // MediatorLiveData observes its sources only while liveRecords itself has an active
        // observer. The sort observer therefore runs only once the UI observes getLiveRecordsData.
        liveRecords.addSource(liveSource, new SortRecordObserver(this, liveSource));
    }


    public List<ResourceLog> getRecords() {
        return records;
    }

    /**
     * Hands the current records list, in its present order, to reorderRecords; the returned
     * LiveData reports the outcome as a Boolean.
     */
    public LiveData<Boolean> queryCheckState() {
        return RecentRecordRepository.getInstance()
                .reorderRecords(getApplication(), records);
    }

    /**
     * Sends the same records list to uploadOrder; the Boolean result arrives wrapped in Resource2.
     */
    public LiveData<Resource2<Boolean>> queryDeleteState() {
        return RecentRecordRepository.getInstance()
                .uploadOrder(records);
    }

    public CommonRecordSortViewModel(@NonNull Application application) {
        super(application);
        resourceManager = DownloadManager2.getInstance(application);
    }
    
    public LiveData<List<ResourceLog>> getLiveRecordsData() {
        return liveRecords;
    }

    public DownloadManager2 getResourceManager() {
        return resourceManager;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The list is cleared, then both fields are dropped. After this, getRecords returns null
        // and loadRecords would throw NullPointerException.
        records.clear();
        records = null;
        liveRecords = null;
    }
}
