/*
 * Implements RemindDao over a RoomDatabase for the punch_remind table. Insert, update and delete
 * each run in their own transaction and commit only when the work finishes without throwing. The
 * two lookups bind puid, and remindId where needed, into pooled RoomSQLiteQuery objects and copy
 * the 13 columns of each row into a RemindInfo. The prepared delete statement and each query
 * object are handed back in finally blocks, so a thrown exception leaves none of them held.
 */
package app.wifi.remind.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.ArrayList;
import java.util.List;

public class RemindDaoImpl implements RemindDao {
  /**
   * Shared by every method here and by the three helper objects built in the constructor.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfRemindInfo;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfRemindInfo;

  /**
   * A reused prepared statement: each delete acquires it and must release it afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndPuid;

  public RemindDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE, as RemindDao's @Insert asks: a row with the same remindId is replaced; a
    // remindId of 0 gets a new id.
    this.__insertionAdapterOfRemindInfo = new RemindInsertionAdapter(this, __db);
    // Updates every column of the row with the entity's remindId (the primary key).
    this.__updateAdapterOfRemindInfo = new RemindUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteByIdAndPuid = new RemindDeleteStatement(this, __db);
  }

  @Override
  public long insert(final RemindInfo info) {
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
    // a failing insert is rolled back and its exception propagates.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replaced row.
      long _result = __insertionAdapterOfRemindInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RemindInfo info) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the entity's
      // remindId. _total adds up across handle calls, and here there is just one.
      _total +=__updateAdapterOfRemindInfo.handle(info);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByIdAndPuid(final long remindId, final String puid) {
    // The statement is acquired before the transaction starts and released after endTransaction,
    // so it goes back to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndPuid.acquire();
    __db.beginTransaction();
    try {
      // Parameter indexes are 1-based: index 1 is remindId and index 2 is puid.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, remindId);
      _argIndex = 2;
      // A null puid is bound as SQL NULL instead of as a string.
      if (puid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, puid);
      }
      // Returns the number of rows deleted, which is 0 when no row matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdAndPuid.release(_stmt);
    }
  }

  @Override
  public RemindInfo findByIdAndPuid(final long remindId, final String puid) {
    final String _sql = "select * from punch_remind where remindId = ? and puid = ?";
    // A pooled query object with room for 2 bound arguments; it must be released once the cursor
    // is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remindId);
    _argIndex = 2;
    // A null puid binds NULL, and 'puid = NULL' is never true in SQL, so the lookup then finds
    // nothing and returns null.
    if (puid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, puid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of these 13
      // columns, before any row is read.
      final int _cursorIndexOfRemindId = _cursor.getColumnIndexOrThrow("remindId");
      final int _cursorIndexOfPuid = _cursor.getColumnIndexOrThrow("puid");
      final int _cursorIndexOfLooperType = _cursor.getColumnIndexOrThrow("looperType");
      final int _cursorIndexOfRemindTime = _cursor.getColumnIndexOrThrow("remindTime");
      final int _cursorIndexOfHappenTime = _cursor.getColumnIndexOrThrow("happenTime");
      final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
      final int _cursorIndexOfRemindType = _cursor.getColumnIndexOrThrow("remindType");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfRepeat = _cursor.getColumnIndexOrThrow("repeat");
      final int _cursorIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
      final RemindInfo _result;
      // Only the first matching row is used, and with no row the result is null rather than an
      // empty RemindInfo. For example, remindId 5 with puid "u1" returns the row holding both
      // values, or null if either differs.
      if(_cursor.moveToFirst()) {
        _result = new RemindInfo();
        final long _tmpRemindId;
        // Each column is read with the getter that matches its RemindInfo setter: longs for
        // remindId, remindTime and happenTime; strings for puid, title, content and repeat; ints
        // for the other six.
        _tmpRemindId = _cursor.getLong(_cursorIndexOfRemindId);
        _result.setRemindId(_tmpRemindId);
        final String _tmpPuid;
        _tmpPuid = _cursor.getString(_cursorIndexOfPuid);
        _result.setPuid(_tmpPuid);
        final int _tmpLooperType;
        _tmpLooperType = _cursor.getInt(_cursorIndexOfLooperType);
        _result.setLooperType(_tmpLooperType);
        final long _tmpRemindTime;
        _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
        _result.setRemindTime(_tmpRemindTime);
        final long _tmpHappenTime;
        _tmpHappenTime = _cursor.getLong(_cursorIndexOfHappenTime);
        _result.setHappenTime(_tmpHappenTime);
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        _result.setOperation(_tmpOperation);
        final int _tmpRemindType;
        _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
        _result.setRemindType(_tmpRemindType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        _result.setRead(_tmpRead);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final String _tmpRepeat;
        _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat);
        _result.setRepeat(_tmpRepeat);
        final int _tmpOpen;
        _tmpOpen = _cursor.getInt(_cursorIndexOfOpen);
        _result.setOpen(_tmpOpen);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the query is then returned to the pool, whether the read
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RemindInfo> findByPuid(final String puid) {
    final String _sql = "select * from punch_remind where puid = ?";
    // There is one argument slot, for puid. A null puid matches no rows here either.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (puid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, puid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once per query, not once per row.
      final int _cursorIndexOfRemindId = _cursor.getColumnIndexOrThrow("remindId");
      final int _cursorIndexOfPuid = _cursor.getColumnIndexOrThrow("puid");
      final int _cursorIndexOfLooperType = _cursor.getColumnIndexOrThrow("looperType");
      final int _cursorIndexOfRemindTime = _cursor.getColumnIndexOrThrow("remindTime");
      final int _cursorIndexOfHappenTime = _cursor.getColumnIndexOrThrow("happenTime");
      final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
      final int _cursorIndexOfRemindType = _cursor.getColumnIndexOrThrow("remindType");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfRepeat = _cursor.getColumnIndexOrThrow("repeat");
      final int _cursorIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
      // The list is sized to the row count up front. It is empty, never null, when nothing
      // matches.
      final List<RemindInfo> _result = new ArrayList<RemindInfo>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once. The query has no
      // ORDER BY, so the list follows whatever order SQLite returns.
      while(_cursor.moveToNext()) {
        final RemindInfo _item;
        _item = new RemindInfo();
        final long _tmpRemindId;
        _tmpRemindId = _cursor.getLong(_cursorIndexOfRemindId);
        _item.setRemindId(_tmpRemindId);
        final String _tmpPuid;
        _tmpPuid = _cursor.getString(_cursorIndexOfPuid);
        _item.setPuid(_tmpPuid);
        final int _tmpLooperType;
        _tmpLooperType = _cursor.getInt(_cursorIndexOfLooperType);
        _item.setLooperType(_tmpLooperType);
        final long _tmpRemindTime;
        _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
        _item.setRemindTime(_tmpRemindTime);
        final long _tmpHappenTime;
        _tmpHappenTime = _cursor.getLong(_cursorIndexOfHappenTime);
        _item.setHappenTime(_tmpHappenTime);
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        _item.setOperation(_tmpOperation);
        final int _tmpRemindType;
        _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
        _item.setRemindType(_tmpRemindType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        _item.setRead(_tmpRead);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final String _tmpRepeat;
        _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat);
        _item.setRepeat(_tmpRepeat);
        final int _tmpOpen;
        _tmpOpen = _cursor.getInt(_cursorIndexOfOpen);
        _item.setOpen(_tmpOpen);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The same cleanup order as findByIdAndPuid, and it runs even if a column read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
