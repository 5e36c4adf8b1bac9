/*
 * Entry point for recent-record data. Local operations each start a new Thread running one of the
 * task classes and return a fresh LiveData that the task fills later through postValue. Network
 * operations (syncRecord, uploadOrder) return Retrofit LiveData from RecentRecordApi. Loaded lists
 * pass through filterAndDedup, which drops incomplete entries and attaches each kept record's
 * parsed Resource, which syncRecord reads in mode 1.
 */
package app.cache.recent;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.json.adapter.GsonHolder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentRecordRepository {

    public static RecentRecordRepository instance;

    public RecentRecordRepository() {
    }

    /**
     * Static access point the load tasks use to reach the private filter.
     */
    public static void filterRecords(RecentRecordRepository owner, List<ResourceLog> list) {
        owner.filterAndDedup(list);
    }

    /**
     * Keeps a record only if it is non-null, has cataid and key, has resource JSON, and that JSON
     * parses into a Resource with cataid and content; among records sharing cataid and key only
     * the first survives. Example: [A(c1,k1), B(c1,k1), C(c2,k2, empty JSON)] becomes [A]. The
     * duplicate check scans the kept list, so cost grows with the square of the list size.
     */
    private void filterAndDedup(List<ResourceLog> list) {
        List<ResourceLog> deduped = new ArrayList<>();
        for (ResourceLog record : list) {
            if (record == null ||
                    StringUtils3.isEmpty(record.getCataid()) ||
                    StringUtils3.isEmpty(record.getKey())) {
                continue;
            }
            String json = record.getResourceJson();
            if (StringUtils3.isEmpty(json)) {
                continue;
            }
            Resource resource = GsonHolder.fromJson(json, Resource.class);
            if (resource == null ||
                    StringUtils3.isEmpty(resource.getCataid()) ||
                    StringUtils3.isEmpty(resource.getContent())) {
                continue;
            }
            boolean duplicated = false;
            for (ResourceLog log : deduped) {
                if (StringUtils3.isEqual(log.getCataid(), record.getCataid()) &&
                        StringUtils3.isEqual(log.getKey(), record.getKey())) {
                    duplicated = true;
                    break;
                }
            }
            if (duplicated) {
                continue;
            }
            // The parsed Resource is attached only to kept records.
            record.setResource(resource);
            deduped.add(record);
        }
        // The caller's list is rewritten in place rather than a new list returned.
        list.clear();
        list.addAll(deduped);
    }

    public static RecentRecordRepository getInstance() {
        if (instance == null) {
            // Lazy creation is guarded by the class lock and rechecked inside it, so two threads
            // that both saw null create only one instance.
            synchronized (RecentRecordRepository.class) {
                if (instance == null) {
                    instance = new RecentRecordRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 加载最近记录，本地操作
     */
    public LiveData<List<ResourceLog>> loadRecentRecords(Context context) {
        // The application context is passed on so the worker thread does not hold the caller's
        // Activity; the LiveData is returned before the thread posts, so observers get the list
        // asynchronously.
        Context appContext = context.getApplicationContext();
        MutableLiveData liveData = new MutableLiveData<>();
        new Thread(new LoadRecentListTask(this, appContext, liveData)).start();
        return liveData;
    }

    public LiveData<List<ResourceLog>> loadRecords(Context context, boolean ordered) {
        // A limit of 0 is passed through to the DAO unchanged.
        return queryRecords(context, ordered, 0);
    }

    public LiveData<List<ResourceLog>> queryRecords(Context context, boolean ordered, int limit) {
        Context appContext = context.getApplicationContext();
        MutableLiveData liveData = new MutableLiveData<>();
        new Thread(new LoadRecordsTask(this, appContext, ordered, limit, liveData)).start();
        return liveData;
    }

    /**
     * 将最近记录设置为顶置
     */
    public LiveData<Boolean> removeRecord(Context context, ResourceLog log, int mode) {
        Context appContext = context.getApplicationContext();
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // mode is handed to RecentManager.setTopSign as is.
        new Thread(new RemoveRecordTask(this, appContext, log, mode, liveData)).start();
        return liveData;
    }

    /**
     * 插入一条最近阅读
     */
    public LiveData<Boolean> insertRecord(Context context, ResourceLog log) {
        MediatorLiveData liveData = new MediatorLiveData<>();
        Context appContext = context.getApplicationContext();
        // The account is resolved on the calling thread and captured by the task.
        Account account = AccountManager.getInstance().getCurrentAccount();
        new Thread(new InsertRecordTask(this, appContext, account, log, liveData)).start();
        return liveData;
    }

    /**
     * 同步最近记录（添加或删除）
     */
    public LiveData<Resource2<String>> syncRecord(ResourceLog log, int mode) {
        // Mode 1 sends the attached Resource's cataid, key and content to addCommonUse, so
        // log.getResource() must be set; any other mode deletes by the log's own cataid and key.
        if (mode == 1) {
            Resource resource = log.getResource();
            return ClientBuilderFactory.createClientBuilder()
                    .baseUrl(RecentRecordApi.BASE_URL)
                    .create(RecentRecordApi.class)
                    .addCommonUse(resource.getCataid(), resource.getKey(), resource.getContent());
        }
        return ClientBuilderFactory.createClientBuilder()
                .baseUrl(RecentRecordApi.BASE_URL)
                .create(RecentRecordApi.class)
                .deleteRecord(log.getCataid(), log.getKey());
    }

    /**
     * 数据库重排
     */
    public LiveData<Boolean> reorderRecords(Context context, List<ResourceLog> list) {
        MutableLiveData liveData = new MutableLiveData<>();
        Account account = AccountManager.getInstance().getCurrentAccount();
        // The account is captured now; the task updates that account's rows and writes each
        // record's list position as its order number.
        new Thread(new ReorderRecordsTask(this, context, account, list, liveData)).start();
        return liveData;
    }

    /**
     * 远程重排
     */
    public LiveData<Resource2<Boolean>> uploadOrder(List<ResourceLog> records) {
        // Each record becomes an object with key and cataid, in list order, so the array index is
        // the record's new position.
        JSONArray array = new JSONArray();
        try {
            for (ResourceLog record : records) {
                JSONObject object = new JSONObject();
                object.put("key", record.getKey());
                object.put("cataid", record.getCataid());
                array.put(object);
            }
        } catch (JSONException e) {
            // On a JSONException no request is sent and null is returned, so callers must handle a
            // null LiveData.
            return null;
        }
        // ResultParser replaces the default response parsing, turning the reply body into true
        // only when its result field is 1.
        return ClientBuilderFactory.createClientBuilder()
                .responseParser(new ResultParser(this))
                .baseUrl(RecentRecordApi.BASE_URL)
                .create(RecentRecordApi.class)
                .fetchOrderRecords(array.toString());
    }
}
