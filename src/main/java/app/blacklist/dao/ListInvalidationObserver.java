/*
 * Invalidation observer that marks a BlacklistListLiveData invalid when a watched table changes,
 * which makes it reload the list.
 */
package app.blacklist.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

public class ListInvalidationObserver extends InvalidationTracker.Observer {
 public final BlacklistListLiveData liveData;

 public ListInvalidationObserver(BlacklistListLiveData liveData, String firstTable, String... otherTables) {
  super(firstTable, otherTables);
  this.liveData = liveData;
 }

 @Override
 public void onInvalidated(@NonNull Set<String> tables) {
  // The tables set is not inspected; any change to a watched table triggers a recompute.
  liveData.invalidate();
 }
}
