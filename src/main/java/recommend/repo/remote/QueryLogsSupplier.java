/*
 * Supplier that loads all cached resource logs stored under the account's uid;
 * ResourceLogRepository.loadLogs runs it through RemoteLoader.asLiveData.
 */
package recommend.repo.remote;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.model.Account;

import java.util.List;

import recommend.repo.ResourceLoader;

public class QueryLogsSupplier implements ResourceLoader.Supplier<List<ResourceLog>> {
    public final ResourceLogRepository repository;
    public final Account account;

    public QueryLogsSupplier(ResourceLogRepository repository,
                             Account account) {
        this.repository = repository;
        this.account = account;
    }

    @Override
    public List<ResourceLog> run() {
        // Runs on an IO thread, so the DAO query stays off the main thread.
        return repository.getCache().getByUserId(account.getUid());
    }

}
