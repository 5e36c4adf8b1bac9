/*
 * Worker-thread job behind loadRecords and queryRecords. It reads the current account's records in
 * ordered or plain form with the given limit, filters and dedupes them through the repository, and
 * posts the list.
 */
package app.cache.recent;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class LoadRecordsTask implements Runnable {

    public final RecentRecordRepository owner;
    public final Context context;
    public final boolean ordered;
    /**
     * Passed straight to the DAO; loadRecords supplies 0.
     */
    public final int limit;
    public final MutableLiveData liveData;

    public LoadRecordsTask(RecentRecordRepository owner, Context context, boolean ordered, int limit, MutableLiveData liveData) {
        this.owner = owner;
        this.context = context;
        this.ordered = ordered;
        this.limit = limit;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        RecentLogDao recentLogDao = RecentLogDao.getInstance(context);
        List<ResourceLog> list = new ArrayList<>();

        if (ordered) {
            // The current account is read here on the worker thread, at run time rather than when
            // the task was created.
            list.addAll(recentLogDao.queryOrderedRecords(AccountManager.getInstance().getCurrentAccount().getUid(), limit));
        } else {
            list.addAll(recentLogDao.queryRecords(AccountManager.getInstance().getCurrentAccount().getUid(), limit));
        }
        // Records with a missing cataid, key or resource JSON are dropped here, so the posted list
        // can be shorter than what the DAO returned.
        RecentRecordRepository.filterRecords(owner, list);
        liveData.postValue(list);
    }
}
