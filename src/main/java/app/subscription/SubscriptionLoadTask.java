/*
 * Loads the subscribed app list in a task: the background step reads the current account and asks
 * the store for the list kept under that account's uid and fid.
 */
package app.subscription;

import android.content.Context;

import app.mobile.client.search.data.AppInfoManager;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the apps the current account subscribed to from the store set with setStore, in their
 * saved order; the result goes to the TaskCallback. Without a store or account the list is
 * empty. The count and start arguments the caller passes are not needed: the whole list is read.
 */
public class SubscriptionLoadTask extends MyAsyncTask<Integer, Void, List<AppInfo>> {
    public final Context context;
    public AppInfoManager store;

    public SubscriptionLoadTask(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the task runs, because the store is read only in doInBackground.
     */
    public void setStore(AppInfoManager store) {
        this.store = store;
    }

    /**
     * isRunning and isFinished compare the task's own status, so callers can tell whether this
     * task object is busy or done before starting another load.
     */
    public boolean isRunning() {
        return getStatus() == Status.RUNNING;
    }

    public boolean isFinished() {
        return getStatus() == Status.FINISHED;
    }

    @Override
    protected List<AppInfo> doInBackground(Integer... params) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // Returns a new empty list rather than null, so the result can be used without a null
        // check.
        if (store == null || account == null) {
            return new ArrayList<AppInfo>();
        }
        return store.getAppList(account.getUid(), account.getFid());
    }
}
