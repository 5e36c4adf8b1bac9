/*
 * Background job started by BlacklistRepository.clearBlacklist that deletes every stored blacklist
 * row and then posts Boolean.TRUE to the caller's LiveData.
 */
package app.blacklist.data;

import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;

public class ClearBlacklistTask implements Runnable {
    public final BlacklistRepository repository;
    public final Context context;
    public final MediatorLiveData result;

    public ClearBlacklistTask(BlacklistRepository repository, Context context, MediatorLiveData result) {
        this.repository = repository;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        BlacklistRepository.getDatabase(this.repository, this.context).getBlacklistDao().deleteAll();
        // Posting the shared Boolean.TRUE constant matters because ReloadOnTrueObserver compares
        // by reference; if deleteAll throws, nothing is posted and no insert follows.
        this.result.postValue(Boolean.TRUE);
    }
}
