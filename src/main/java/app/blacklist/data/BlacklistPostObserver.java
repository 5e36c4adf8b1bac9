/*
 * Forwards each list that Room emits from the DAO's getAll into the repository's MediatorLiveData.
 * It uses postValue, which works from any thread and can merge rapid emissions into the latest
 * one.
 */
package app.blacklist.data;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.List;

public class BlacklistPostObserver implements Observer<List<BlacklistEntity>> {
    public final BlacklistRepository repository;

    public BlacklistPostObserver(BlacklistRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onChanged(@Nullable List<BlacklistEntity> blacklistEntities) {
        // The mediator is created before this observer is registered in getBlacklistLiveData, so
        // the static accessor does not return null here.
        BlacklistRepository.getBlacklistData(this.repository).postValue(blacklistEntities);
    }
}
