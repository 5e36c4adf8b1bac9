/*
 * Process-wide holder of the blacklist and the sync flow. startSync fetches from the server, and
 * BlacklistFetchObserver hands a good result to pushBlacklist. That clears the table, then
 * ReloadOnTrueObserver inserts the new rows. observeBlacklist mirrors the table into the in-memory
 * list that isBlacklisted reads. The manager is its own LifecycleOwner, so every LiveData observer
 * it adds uses its lifecycle.
 */
package app.blacklist.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.support.annotation.NonNull;

import app.blacklist.data.BlacklistRepository;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import core.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class BlacklistManager implements LifecycleOwner {

    public static final BlacklistManager instance;

    static {
        instance = new BlacklistManager();
    }

    public BlacklistRepository repository;
    public List<BlacklistEntity> blacklist;
    public LifecycleRegistry lifecycleRegistry;
    public boolean syncing;

    public BlacklistManager() {
        this.blacklist = new ArrayList<>();
        this.lifecycleRegistry = new LifecycleRegistry(this);
        // The registry is set to RESUMED at once and nothing here moves it, so observers attached
        // with observe(this, ...) are active immediately and stay attached.
        this.lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        this.repository = BlacklistRepository.getInstance();
    }

    public static BlacklistManager getInstance() {
        return instance;
    }

    public static List getBlacklist(BlacklistManager manager) {
        return manager.blacklist;
    }

    public static BlacklistRepository getRepository(BlacklistManager manager) {
        return manager.repository;
    }

    public static void refreshBlacklist(BlacklistManager manager, Context context, List<BlacklistEntity> blacklist) {
        manager.pushBlacklist(context, blacklist);
    }

    public static boolean setSyncing(BlacklistManager manager, boolean syncing) {
        return manager.syncing = syncing;
    }

    /**
     * Matches against the in-memory list only, which is empty until observeBlacklist has delivered
     * data. Example: entry "ads.com" and value " Tracker.ADS.com " become "tracker.ads.com"; the
     * entry is found at index 8 with a dot before it, so the result is true. Entry "ads.com"
     * against "bads.com" is found at index 1 after 'b', so that entry does not match.
     */
    public boolean isBlacklisted(String value) {
        String host;
        if (CheckUtils.isBlank(value)) {
            return false;
        }
        host = value.trim();
        // Only the value is lowercased; entries are compared as stored.
        host = host.toLowerCase();
        for (BlacklistEntity entity : this.blacklist) {
            int index;
            index = host.indexOf(entity.getBlackData());
            if (index < 0) {
                continue;
            }
            // An entry matches at the start of the value or right after a dot.
            if (index == 0) {
                return true;
            }
            if (host.charAt(index - 1) == '.') {
                return true;
            }
        }
        return false;
    }

    public void observeBlacklist(Context context) {
        // Each call adds another observer to the shared repository LiveData, so calling it twice
        // refills the list twice per change.
        this.repository.getBlacklistLiveData(context).observe(this, new BlacklistSyncObserver(this));
    }

    private void pushBlacklist(Context context, List<BlacklistEntity> blacklist) {
        Context appContext = context.getApplicationContext();
        BlacklistRepository repository = this.repository;
        // The insert waits for the clear to report TRUE; the application context is captured for
        // the later insert.
        repository.clearBlacklist(context).observe(this, new ReloadOnTrueObserver(this, appContext, blacklist));
    }

    public synchronized void startSync(Context context) {
        // Synchronized check-and-set, so only one fetch is in flight until BlacklistFetchObserver
        // resets the flag.
        if (this.syncing) {
            return;
        }
        this.syncing = true;
        Context appContext = context.getApplicationContext();
        this.repository.fetchBlacklist(1000).observe(this, new BlacklistFetchObserver(this, appContext));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
