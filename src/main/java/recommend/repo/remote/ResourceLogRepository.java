/*
 * Entry point for cached resource logs: owns one DAO built from a Context. Each public method
 * reads the current account, wraps the work in a supplier and hands it to a new RemoteLoader, so
 * the DAO call runs on an IO thread. Reads return LiveData that later holds a Resource2 with the
 * list or an error; writes report nothing back to the caller. Suppliers reach the DAO through the
 * package-private getCache.
 */
package recommend.repo.remote;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import app.resource.cache.db.ResourceLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.List;

import recommend.repo.RemoteLoader;
import recommend.repo.Resource2;

public class ResourceLogRepository {

    public final ResourceLogDao cache;

    public ResourceLogRepository(Context context) {
        this.cache = new ResourceLogDao(context);
    }

    public void saveCounts(List<RecommendCount> counts) {
        // The account is read now on the calling thread and stored in the supplier, so the write
        // targets this account even if the current one changes before it runs.
        Account account = AccountManager.getInstance().getCurrentAccount();
        // load returns no subscription handle, so the background write cannot be cancelled or
        // awaited.
        RemoteLoader loader = new RemoteLoader();
        loader.load(new UpdateLogsSupplier(this, account, counts));
    }

    public LiveData<Resource2<List<ResourceLog>>> loadLogs() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        RemoteLoader loader = new RemoteLoader();
        return loader.asLiveData(new QueryLogsSupplier(this, account));
    }

    public LiveData<Resource2<List<ResourceLog>>> loadLogsPage(int page, int pageSize) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        RemoteLoader loader = new RemoteLoader();
        // page and pageSize are forwarded unchanged to the DAO page query.
        return loader.asLiveData(new QueryLogsPageSupplier(this, account, page, pageSize));
    }

    public void saveLogs(List<ResourceLog> logs, boolean replace) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        RemoteLoader loader = new RemoteLoader();
        loader.load(new ReplaceLogsSupplier(this, replace, account, logs));
    }

    ResourceLogDao getCache() {
        return cache;
    }
}
