/*
 * Drives the recent-records screen. It loads records from the shared repository into a mediator
 * LiveData, passes insert, remove and sync requests to that repository, and opens a chosen record.
 * Opening branches on the record's cataid: one fixed id looks up a download task through the
 * download manager and falls back to launching an app page, while every other record goes to the
 * folder helper. Two placeholder records with fixed keys are created lazily, once per view model,
 * under the instance lock.
 */
package com.elnoren.mobile.study.record.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;
import app.downloadcenter.adapter.DownloadActions;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.recent.sync.RecentManager;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceUtils2;
import app.main.module.study.record.observer.RecentRecordObserver;
import app.cache.recent.RecentRecordRepository;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.webapp.ui.SubjectRedirectActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RecentRecordViewModel extends AndroidViewModel {

    public MediatorLiveData<List<ResourceLog>> liveRecords = new MediatorLiveData<>();
    public RecentRecordRepository repository;
    public Application mApplication;
    public DownloadManager2 resourceManager;
    public ResourceLog dividerTopSign;
    public ResourceLog dividerNoTopSign;
    public FolderHelper resourceOpener;

    public RecentRecordViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        repository = RecentRecordRepository.getInstance();
        resourceOpener = new FolderHelper();
        resourceManager = DownloadManager2.getInstance(application);
    }

    /**
     * synchronized with lazy creation, so every caller gets the same instance and can compare it
     * by reference. Its cataid and key both hold the same fixed string.
     */
    public synchronized ResourceLog getDividerTopSign() {
        if (dividerTopSign == null) {
            dividerTopSign = new ResourceLog();
            dividerTopSign.setCataid("DIVIDER_TOP_SIGN_RECORD");
            dividerTopSign.setKey("DIVIDER_TOP_SIGN_RECORD");
        }
        return dividerTopSign;
    }


    public DownloadManager2 getResourceManager() {
        return resourceManager;
    }

    public LiveData<List<ResourceLog>> getRecordsLiveData() {
        return liveRecords;
    }

    /**
     * Built the same way as the top marker but with a different fixed string, so the two markers
     * never compare equal by key.
     */
    public synchronized ResourceLog getDividerNoTopSign() {
        if (dividerNoTopSign == null) {
            dividerNoTopSign = new ResourceLog();
            dividerNoTopSign.setCataid("DIVIDER_NO_TOP_SIGN_RECORD");
            dividerNoTopSign.setKey("DIVIDER_NO_TOP_SIGN_RECORD");
        }
        return dividerNoTopSign;
    }

    public void loadRecords() {
        LiveData<List<ResourceLog>> liveSource = repository.loadRecentRecords(mApplication);
        // As with any MediatorLiveData source, RecentRecordObserver receives values only while
        // liveRecords has an active observer.
        liveRecords.addSource(liveSource, new RecentRecordObserver(this));
    }

    /**
     * Delegates to the repository's insertRecord with the application context; the LiveData
     * reports success as a Boolean.
     */
    public LiveData<Boolean> checkRecordState(ResourceLog resourceLog) {
        return repository.insertRecord(mApplication, resourceLog);
    }

    /**
     * Delegates to removeRecord together with the record's list position pos, so pos must match
     * the position the repository expects.
     */
    public LiveData<Boolean> checkRecordStateAt(ResourceLog resourceLog, int pos) {
        return repository.removeRecord(mApplication, resourceLog, pos);
    }

    /**
     * Finds the download task behind a record by reading "key" from its stored JSON. It returns
     * null when the JSON is empty, when parsing fails, when the key is empty, or when the manager
     * has no task for the extracted part.
     */
    private DownloadTask getDownloadTask(ResourceLog record) {
        String json = record.getResourceJson();
        if (!StringUtils3.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                // Malformed JSON throws JSONException here, which is caught below, and the method
                // then returns null.
                jsonObject = NBSJSONObjectInstrumentation.init(json);
                String key = jsonObject.optString("key");
                if (!TextUtils.isEmpty(key)) {
                    // For a key of "a_123_b", split gives three parts and the second, "123", is
                    // used. A key with no underscore, such as "123", is used whole.
                    String[] keys = key.split("_");
                    if (keys.length > 1) {
                        key = keys[1];
                    } else {
                        key = keys[0];
                    }
                    return resourceManager.getTask(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void openRecord(AppCompatActivity activity, ResourceLog record) {
        // Objects.equals accepts a null cataid, and such a record takes the else branch.
        if (Objects.equals("100000001", record.getCataid())) {
            //本地资源
            DownloadTask task = getDownloadTask(record);
            if (task != null) {
                // The task is opened first, and only then is the download added to the recent
                // list.
                DownloadActions.getInstance()
                        .openTask(activity, task, resourceManager);
                RecentManager.getInstance()
                        .addDownloadRecord(activity, task);
            } else {
                // With no matching task, the record is tried as an app resource. If it is not one,
                // nothing opens.
                openAppResource(activity, record.getResource());
            }
        } else {
            // The activity is passed as both the first and second argument of openResource.
            resourceOpener.openResource(activity, activity, record.getResource());
        }
    }

    /**
     * actionType is passed unchanged to syncRecord; the result carries a String inside Resource2.
     */
    public LiveData<Resource2<String>> getRecordResult(ResourceLog resourceLog, int actionType) {
        return repository.syncRecord(resourceLog, actionType);
    }


    /**
     * 应用
     */
    private void openAppResource(Context context, Resource resource) {
        // Acts only when getAppInfo returns an AppInfo. For any other value, including null, the
        // method silently does nothing and nothing is synced.
        Object appData = ResourceUtils2.getAppInfo(resource);
        if (appData instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) appData;
            Intent intent = new Intent(context, SubjectRedirectActivity.class);
            // The AppInfo is nested in a Bundle under "appInfo", and that Bundle sits under the
            // "args" extra. The receiving activity must unwrap both layers.
            Bundle arguments = new Bundle();
            arguments.putParcelable("appInfo", appInfo);
            intent.putExtra("args", arguments);
            context.startActivity(intent);
            // Syncing runs after startActivity returns, and only on the AppInfo path.
            RecentManager.getInstance().syncResource(context, resource);
        }
    }
}
