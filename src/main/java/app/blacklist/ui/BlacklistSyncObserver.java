/*
 * Mirrors each list Room delivers from the blacklist table into BlacklistManager's in-memory list,
 * which isBlacklisted reads.
 */
package app.blacklist.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.List;

public class BlacklistSyncObserver implements Observer<List<BlacklistEntity>> {
    public final BlacklistManager manager;

    public BlacklistSyncObserver(BlacklistManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(@Nullable List<BlacklistEntity> blacklistEntities) {
        // The contents are replaced in place rather than the list being swapped, so anyone holding
        // the list keeps seeing current data.
        BlacklistManager.getBlacklist(this.manager).clear();
        BlacklistManager.getBlacklist(this.manager).addAll(blacklistEntities);
    }
}
