/*
 * Worker-thread job behind loadRecentRecords. It merges the current account's top records with its
 * recent ones, cleans and dedupes them through the repository, and posts the result.
 */
package app.cache.recent;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class LoadRecentListTask implements Runnable {

    public final RecentRecordRepository owner;
    public final Context context;
    public final MutableLiveData liveData;

    public LoadRecentListTask(RecentRecordRepository owner, Context context, MutableLiveData liveData) {
        this.owner = owner;
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        RecentLogDao recentLogDao = RecentLogDao.getInstance(context);
        // prepare() is called on the shared DAO before either query runs.
        recentLogDao.prepare();
        List<ResourceLog> list = new ArrayList<>();
        List<ResourceLog> topRecords = recentLogDao.queryTopRecords(AccountManager.getInstance().getCurrentAccount().getUid());
        List<ResourceLog> recentRecords = recentLogDao.queryRecords(AccountManager.getInstance().getCurrentAccount().getUid(), 50);
        // Top records are added first and deduplication keeps the first copy of each cataid and
        // key pair, so a record in both lists stays at its top position.
        list.addAll(topRecords);
        list.addAll(recentRecords);
        // Filtering edits list in place, so the same list object is what gets posted.
        RecentRecordRepository.filterRecords(owner, list);
        liveData.postValue(list);
    }
}
