/*
 * LiveData holding the first blacklist row returned by a bound query. ComputableLiveData calls
 * compute, which on first use registers a table invalidation observer and then reads the cursor. A
 * later change to the table invalidates this object so compute runs again.
 */
package app.blacklist.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

public class BlacklistEntityLiveData extends ComputableLiveData<BlacklistEntity> {
 public final BlacklistDaoImpl dao;
 public final RoomSQLiteQuery query;
 public InvalidationTracker.Observer observer;

 public BlacklistEntityLiveData(BlacklistDaoImpl dao, RoomSQLiteQuery query) {
  super();
  this.dao = dao;
  this.query = query;
 }

 @Override
 public void finalize() {
  // Returns the pooled query once this object is collected, since the query is kept for every
  // recompute.
  query.release();
 }

 @Override
 public BlacklistEntity compute() {
  if (observer == null) {
   observer = new EntityInvalidationObserver(this, "BlacklistEntity");
   // The tracker holds the observer only weakly; the observer field keeps it reachable for as long
   // as this LiveData lives.
   BlacklistDaoImpl.getDatabase(dao).getInvalidationTracker().addWeakObserver(observer);
  }
  final Cursor dbCursor = BlacklistDaoImpl.getDatabase(dao).query(query);
  try {
   final int cursorIndexOfId = dbCursor.getColumnIndexOrThrow("id");
   final int cursorIndexOfBlackData = dbCursor.getColumnIndexOrThrow("blackData");

   final BlacklistEntity result;
   // Only the first row is read, and no match yields null; the cursor is closed in finally either
   // way.
   if (dbCursor.moveToFirst()) {
    result = new BlacklistEntity();
    final long tmpId;
    tmpId = dbCursor.getLong(cursorIndexOfId);
    result.setId(tmpId);

    final String tmpBlackData;
    tmpBlackData = dbCursor.getString(cursorIndexOfBlackData);
    result.setBlackData(tmpBlackData);

   } else {
    result = null;
   }
   return result;
  } finally {
   dbCursor.close();
  }
 }
}
