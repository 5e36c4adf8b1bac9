/*
 * Single access point for blacklist data. Remote fetches go through a freshly built Retrofit
 * client. Local reads come from one shared MediatorLiveData fed by the Room DAO. Clear and insert
 * each run on a new thread and report completion through a returned LiveData that receives
 * Boolean.TRUE. BlacklistManager chains these calls: fetch, then clear, then insert.
 */
package app.blacklist.data;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;

import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

import com.elnoren.library.network.DataModel;
import com.elnoren.library.network.ListModel;
import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;
import com.elnoren.mobile.study.web.blacklist.persistence.db.BlacklistDatabase;

import java.util.List;

public class BlacklistRepository {
    public static BlacklistRepository instance;

    public MediatorLiveData<List<BlacklistEntity>> blacklistData;

    private BlacklistDatabase openDatabase(Context context) {
        // Passing the application context keeps the database from holding an Activity, whatever
        // context the caller gave.
        return BlacklistDatabase.getInstance(context.getApplicationContext());
    }

    /**
     * Lazy singleton: the outer null check skips locking once created, and the inner check stops
     * two threads racing past the first check from building two repositories.
     */
    public static BlacklistRepository getInstance() {
        if (instance == null) {
            synchronized (BlacklistRepository.class) {
                if (instance == null) {
                    instance = new BlacklistRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<Resource2<DataModel<ListModel<BlacklistEntity>>>> fetchBlacklist(int pageSize) {
        // A new client and API proxy are built on every call; nothing is cached between fetches.
        BlacklistApi api = ClientBuilderFactory.createInterceptorClientBuilder().withBaseUrl(BlacklistApi.BASE_URL).create(BlacklistApi.class);
        return api.fetchBlacklist(pageSize);
    }

    /**
     * Synchronized so concurrent first calls create only one mediator and register the DAO source
     * once. Later calls return the same instance and ignore their context.
     */
    public synchronized LiveData<List<BlacklistEntity>> getBlacklistLiveData(Context context) {
        if (this.blacklistData == null) {
            this.blacklistData = new MediatorLiveData<>();
            this.blacklistData.addSource(openDatabase(context).getBlacklistDao().getAll(), new BlacklistPostObserver(this));
        }
        return this.blacklistData;
    }

    public LiveData<Boolean> clearBlacklist(Context context) {
        MediatorLiveData<Boolean> result = new MediatorLiveData<>();
        Context appContext = context.getApplicationContext();
        // Room queries must not run on the main thread by default, so the delete runs on its own
        // thread and signals completion through result.
        new Thread(new ClearBlacklistTask(this, appContext, result)).start();
        return result;
    }

    public LiveData<Boolean> insertBlacklist(Context context, List<BlacklistEntity> blacklist) {
        MediatorLiveData<Boolean> result = new MediatorLiveData<>();
        // The given context is passed to the task unconverted, but openDatabase switches to the
        // application context before it is used.
        new Thread(new InsertBlacklistTask(this, context, blacklist, result)).start();
        return result;
    }

    public static MediatorLiveData getBlacklistData(BlacklistRepository repository) {
        return repository.blacklistData;
    }

    public static BlacklistDatabase getDatabase(BlacklistRepository repository, Context context) {
        return repository.openDatabase(context);
    }
}
