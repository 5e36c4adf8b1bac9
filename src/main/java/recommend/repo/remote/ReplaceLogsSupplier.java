/*
 * Supplier that saves logs to the cache under the account's uid, optionally deleting that user's
 * existing logs first; ResourceLogRepository.saveLogs runs it through RemoteLoader.load.
 */
package recommend.repo.remote;

import com.elnoren.study.account.model.Account;

import java.util.List;

import recommend.repo.ResourceLoader;

public class ReplaceLogsSupplier implements ResourceLoader.Supplier<Boolean> {
    public final ResourceLogRepository repository;
    public final boolean replace;
    public final Account account;
    public final List logs;

    public ReplaceLogsSupplier(ResourceLogRepository repository,
                               boolean replace,
                               Account account,
                               List logs) {
        this.repository = repository;
        this.replace = replace;
        this.account = account;
        this.logs = logs;
    }

    @Override
    public Boolean run() {
        // In replace mode a delete count of zero stops before saving and returns false: 0 rows
        // deleted gives false with nothing written, 3 deleted goes on to save and gives true.
        if (replace) {
            int dels = repository.getCache().deleteByUserId(account.getUid());
            if (dels == 0) return false;
        }
        // A null account or DAO failure throws here and ends the stream with an error.
        repository.getCache().saveAll(account.getUid(), logs);
        return true;
    }
}
