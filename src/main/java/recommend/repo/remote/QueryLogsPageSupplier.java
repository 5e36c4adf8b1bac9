/*
 * Supplier that reads one page of cached resource logs for an account from the repository's DAO;
 * ResourceLogRepository.loadLogsPage runs it through RemoteLoader.asLiveData.
 */
package recommend.repo.remote;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.model.Account;

import java.util.List;

import recommend.repo.ResourceLoader;

public class QueryLogsPageSupplier implements ResourceLoader.Supplier<List<ResourceLog>> {
    public final ResourceLogRepository repository;
    public final int page;
    public final int pageSize;
    public final Account account;

    public QueryLogsPageSupplier(ResourceLogRepository repository,
                                 Account account,
                                 int page,
                                 int pageSize) {
        this.repository = repository;
        this.account = account;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public List<ResourceLog> run() {
        // page and pageSize reach getPage unchanged along with the uid; a null account or DAO
        // failure throws here and ends as an error Resource2.
        List<ResourceLog> logs = repository.getCache()
                .getPage(account.getUid(), page, pageSize);
        return logs;
    }

}
