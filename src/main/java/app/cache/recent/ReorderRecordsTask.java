/*
 * Worker-thread job behind reorderRecords. It updates the order state of the account's stored
 * rows, then stores each record's list position as its order number and saves them. The posted
 * value is whether the update touched any row.
 */
package app.cache.recent;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.model.Account;

import java.util.List;

public class ReorderRecordsTask implements Runnable {

    public final RecentRecordRepository owner;
    public final Context context;
    public final Account account;
    /**
     * Raw list; every element must be a ResourceLog or the cast in run throws ClassCastException.
     */
    public final List records;
    public final MutableLiveData liveData;

    public ReorderRecordsTask(RecentRecordRepository owner, Context context, Account account, List records, MutableLiveData liveData) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.records = records;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        RecentLogDao recentLogDao = new RecentLogDao(context);
        int affectedRow = recentLogDao.updateOrderState(account.getUid(), 1);
        Boolean saveSuccessful;
        // If the state update changes no rows, the records are neither renumbered nor saved and
        // false is posted.
        if (affectedRow > 0) {
            // Order numbers start at 0 and follow list order; three records get 0, 1 and 2.
            for (int i = 0; i < records.size(); i++) {
                ((ResourceLog) records.get(i)).setOrderNumber(i);
            }
            recentLogDao.saveRecords(records);
            saveSuccessful = true;
        } else {
            saveSuccessful = false;
        }
        liveData.postValue(saveSuccessful);
    }

}
