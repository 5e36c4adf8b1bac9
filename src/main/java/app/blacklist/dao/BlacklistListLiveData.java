/*
 * LiveData holding every blacklist row. ComputableLiveData calls compute, which on first use
 * registers a table invalidation observer, then maps each cursor row to a BlacklistEntity. Any
 * later change to the table invalidates this object so the whole list is read again.
 */
package app.blacklist.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.ArrayList;
import java.util.List;

public class BlacklistListLiveData extends ComputableLiveData<List<BlacklistEntity>> {
 public final BlacklistDaoImpl dao;
 public final RoomSQLiteQuery query;
 public InvalidationTracker.Observer observer;

 public BlacklistListLiveData(BlacklistDaoImpl dao, RoomSQLiteQuery query) {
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
 public List<BlacklistEntity> compute() {
  if (observer == null) {
   observer = new ListInvalidationObserver(this, "BlacklistEntity");
   // A weak observer lets this LiveData be collected; the observer field keeps it reachable while
   // the LiveData lives.
   BlacklistDaoImpl.getDatabase(dao).getInvalidationTracker().addWeakObserver(observer);
  }
  final Cursor dbCursor = BlacklistDaoImpl.getDatabase(dao).query(query);
  try {
   final int cursorIndexOfId = dbCursor.getColumnIndexOrThrow("id");
   final int cursorIndexOfBlackData= dbCursor.getColumnIndexOrThrow("blackData");

   // getCount sizes the list up front; an empty table gives an empty list rather than null.
   final List<BlacklistEntity> result = new ArrayList<BlacklistEntity>(dbCursor.getCount());
   // The cursor starts before the first row, so moveToNext visits every row in query order.
   while (dbCursor.moveToNext()) {
    final BlacklistEntity tmpEntity;
    tmpEntity = new BlacklistEntity();
    final long tmpId;
    tmpId = dbCursor.getLong(cursorIndexOfId);
    tmpEntity.setId(tmpId);

    final String tmpBlackData;
    tmpBlackData = dbCursor.getString(cursorIndexOfBlackData);
    tmpEntity.setBlackData(tmpBlackData);

    result.add(tmpEntity);
   }
   return result;
  } finally {
   dbCursor.close();
  }
 }
}
