/*
 * Background job started by BlacklistRepository.insertBlacklist. It writes the given entities
 * through the DAO's insertAll and then posts Boolean.TRUE. The list is held by reference, so
 * changing it before the thread runs changes what is inserted.
 */
package app.blacklist.data;

import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.List;

public class InsertBlacklistTask implements Runnable {
    public final BlacklistRepository repository;
    public final Context context;
    public final List<BlacklistEntity> blacklist;
    public final MediatorLiveData result;

    public InsertBlacklistTask(BlacklistRepository repository, Context context, List<BlacklistEntity> blacklist, MediatorLiveData result) {
        this.repository = repository;
        this.context = context;
        this.blacklist = blacklist;
        this.result = result;
    }

    @Override
    public void run() {
        BlacklistRepository.getDatabase(this.repository, this.context).getBlacklistDao().insertAll(this.blacklist);
        // Reached only after insertAll returns; an exception there ends the thread without any
        // value being posted.
        this.result.postValue(Boolean.TRUE);
    }
}
