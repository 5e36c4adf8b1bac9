/*
 * Background job started by RecentRecordRepository.insertRecord. It opens a fresh RecentLogDao,
 * deletes the rows matching the account's uid and the log's cataid and key, and posts whether any
 * row was affected.
 */
package app.cache.recent;

import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.model.Account;

public class InsertRecordTask implements Runnable {

    public final RecentRecordRepository owner;
    public final Context context;
    /**
     * Captured on the calling thread when the task is built and not read again in run.
     */
    public final Account account;
    public final ResourceLog log;
    public final MediatorLiveData liveData;

    public InsertRecordTask(RecentRecordRepository owner, Context context, Account account, ResourceLog log, MediatorLiveData liveData) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.log = log;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        RecentLogDao recentLogDao = new RecentLogDao(context);
        int affectedRow = recentLogDao.delete(account.getUid(), log.getCataid(), log.getKey());
        // postValue is used because run executes on a worker thread; e.g. two matching rows give
        // true, none gives false.
        liveData.postValue(affectedRow > 0);
    }
}
