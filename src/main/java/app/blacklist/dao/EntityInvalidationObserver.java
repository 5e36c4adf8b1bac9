/*
 * Invalidation observer that marks a BlacklistEntityLiveData invalid when a watched table changes,
 * which makes it run compute again.
 */
package app.blacklist.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

public class EntityInvalidationObserver extends InvalidationTracker.Observer {
 public final BlacklistEntityLiveData liveData;

 public EntityInvalidationObserver(BlacklistEntityLiveData liveData, String firstTable, String... otherTables) {
  super(firstTable, otherTables);
  this.liveData = liveData;
 }

 @Override
 public void onInvalidated(@NonNull Set<String> tables) {
  // The tables set is not inspected; any change to a watched table triggers a recompute.
  liveData.invalidate();
 }
}
