/*
 * Supplier that writes a list of recommendation counts into the cached logs for the account's uid;
 * ResourceLogRepository.saveCounts runs it in the background.
 */
package recommend.repo.remote;

import com.elnoren.study.account.model.Account;

import java.util.List;

import recommend.repo.ResourceLoader;

public class UpdateLogsSupplier implements ResourceLoader.Supplier<Boolean> {
    public final ResourceLogRepository repository;
    public final Account account;
    public final List logs;

    public UpdateLogsSupplier(ResourceLogRepository repository,
                              Account account,
                              List logs) {
        this.repository = repository;
        this.account = account;
        this.logs = logs;
    }

    @Override
    public Boolean run() {
        // Returns true whenever this call returns; a thrown exception instead ends the stream with
        // an error.
        repository.getCache().updateRecommendCounts(account.getUid(), logs);
        return true;
    }
}
