/*
 * Implements RemindConfigDao over one RoomDatabase. Writes go through three helper objects built
 * in the constructor. Reads run as bound queries whose rows are copied into beans by hand. Each
 * write runs in its own transaction that is marked successful only after the statement returns, so
 * an exception leaves endTransaction to roll it back. Each read acquires a pooled RoomSQLiteQuery,
 * binds the same id to every id placeholder, maps at most the first row, and closes the cursor and
 * releases the query in a finally block.
 */
package app.wifi.remind.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;

@SuppressWarnings("unchecked")
public class RemindConfigDaoImpl implements RemindConfigDao {
  /**
   * Every query and transaction in this class and in its three helpers runs against this handle.
   */
  public final RoomDatabase __db;

  /**
   * Binds and runs the INSERT OR ABORT supplied by RemindConfigInsertionAdapter.
   */
  public final EntityInsertionAdapter __insertionAdapterOfRemindConfig;

  /**
   * Runs the id-keyed UPDATE from RemindConfigUpdateAdapter; its handle call returns the number of
   * affected rows.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfRemindConfig;

  /**
   * Holds the delete-by-bindRemindId statement, which is reused across calls through acquire and
   * release.
   */
  public final SharedSQLiteStatement __deleteStatement;

  /**
   * All three helpers are built against the same database, so their statements share its
   * connection and the transactions opened below.
   */
  public RemindConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemindConfig = new RemindConfigInsertionAdapter(this, __db);
    this.__updateAdapterOfRemindConfig = new RemindConfigUpdateAdapter(this, __db);
    this.__deleteStatement = new RemindConfigDeleteStatement(this, __db);
  }

  @Override
  public long insert(RemindConfig remindConfig) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the new rowid. A duplicate id aborts under INSERT OR ABORT; the
      // exception then skips setTransactionSuccessful, so the insert is rolled back.
      long _result = __insertionAdapterOfRemindConfig.insertAndReturnId(remindConfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(RemindConfig config) {
    // Starts at 0 and adds the row count from handle, so a result of 0 means no stored row had the
    // config's id.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfRemindConfig.handle(config);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RemindConfig findByClockId(long id) {
    final String _sql = "select * from punch_remind_config where bindRemindId = ? or clockId1 = ? or clockId2 = ? or clockId3 = ? or clockId4 = ? or clockId5 = ? or clockId6 = ? or clockId7 = ?";
    // Sized for eight arguments because the same id fills bindRemindId and clockId1 through
    // clockId7. For example, id 42 is bound as 42 at indices 1 through 8.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, id);
    _argIndex = 6;
    _statement.bindLong(_argIndex, id);
    _argIndex = 7;
    _statement.bindLong(_argIndex, id);
    _argIndex = 8;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails if the result lacks a named column, even when no row matches.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBindRemindId = _cursor.getColumnIndexOrThrow("bindRemindId");
      final int _cursorIndexOfClockId1 = _cursor.getColumnIndexOrThrow("clockId1");
      final int _cursorIndexOfClockId2 = _cursor.getColumnIndexOrThrow("clockId2");
      final int _cursorIndexOfClockId3 = _cursor.getColumnIndexOrThrow("clockId3");
      final int _cursorIndexOfClockId4 = _cursor.getColumnIndexOrThrow("clockId4");
      final int _cursorIndexOfClockId5 = _cursor.getColumnIndexOrThrow("clockId5");
      final int _cursorIndexOfClockId6 = _cursor.getColumnIndexOrThrow("clockId6");
      final int _cursorIndexOfClockId7 = _cursor.getColumnIndexOrThrow("clockId7");
      final RemindConfig _result;
      // With no match the method returns null rather than an empty bean, so callers must check for
      // null.
      if(_cursor.moveToFirst()) {
        _result = new RemindConfig();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setBindRemindId(_cursor.getLong(_cursorIndexOfBindRemindId));
        _result.setClockId1(_cursor.getLong(_cursorIndexOfClockId1));
        _result.setClockId2(_cursor.getLong(_cursorIndexOfClockId2));
        _result.setClockId3(_cursor.getLong(_cursorIndexOfClockId3));
        _result.setClockId4(_cursor.getLong(_cursorIndexOfClockId4));
        _result.setClockId5(_cursor.getLong(_cursorIndexOfClockId5));
        _result.setClockId6(_cursor.getLong(_cursorIndexOfClockId6));
        _result.setClockId7(_cursor.getLong(_cursorIndexOfClockId7));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even if mapping throws, so on every path the cursor is closed and the query
      // is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByBindRemindId(long id) {
    // The statement is acquired before the transaction begins and released after it ends, so it
    // goes back to the shared statement on success and on failure alike.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows removed, which is 0 when no config is bound to id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public RemindInfo findRemindInfo(long id, String puid) {
    final String _sql = "SELECT remindId,puid,title,content,read,repeat,priority,open,operation,looperType,happenTime,remindTime,remindType from punch_remind_config LEFT JOIN punch_remind ON punch_remind.remindId = punch_remind_config.bindRemindId where puid = ? and (bindRemindId = ? or clockId1 = ? or clockId2 = ? or clockId3 = ? or clockId4 = ? or clockId5 = ? or clockId6 = ? or clockId7 = ?)";
    // Nine arguments: puid goes at index 1, then id is repeated at indices 2 through 9 for
    // bindRemindId and the seven clock columns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // A null puid is bound as SQL NULL. In SQL, puid = NULL is never true, so this case matches no
    // row and the method returns null.
    if (puid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, puid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, id);
    _argIndex = 6;
    _statement.bindLong(_argIndex, id);
    _argIndex = 7;
    _statement.bindLong(_argIndex, id);
    _argIndex = 8;
    _statement.bindLong(_argIndex, id);
    _argIndex = 9;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRemindId = _cursor.getColumnIndexOrThrow("remindId");
      final int _cursorIndexOfPuid = _cursor.getColumnIndexOrThrow("puid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfRepeat = _cursor.getColumnIndexOrThrow("repeat");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
      final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
      final int _cursorIndexOfLooperType = _cursor.getColumnIndexOrThrow("looperType");
      final int _cursorIndexOfHappenTime = _cursor.getColumnIndexOrThrow("happenTime");
      final int _cursorIndexOfRemindTime = _cursor.getColumnIndexOrThrow("remindTime");
      final int _cursorIndexOfRemindType = _cursor.getColumnIndexOrThrow("remindType");
      final RemindInfo _result;
      // The WHERE clause tests puid from punch_remind. A config row with no matching reminder has
      // a NULL puid and is filtered out, so this LEFT JOIN acts like an inner join.
      if(_cursor.moveToFirst()) {
        _result = new RemindInfo();
        _result.setRemindId(_cursor.getLong(_cursorIndexOfRemindId));
        _result.setPuid(_cursor.getString(_cursorIndexOfPuid));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setRead(_cursor.getInt(_cursorIndexOfRead));
        _result.setRepeat(_cursor.getString(_cursorIndexOfRepeat));
        _result.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _result.setOpen(_cursor.getInt(_cursorIndexOfOpen));
        _result.setOperation(_cursor.getInt(_cursorIndexOfOperation));
        _result.setLooperType(_cursor.getInt(_cursorIndexOfLooperType));
        _result.setHappenTime(_cursor.getLong(_cursorIndexOfHappenTime));
        _result.setRemindTime(_cursor.getLong(_cursorIndexOfRemindTime));
        _result.setRemindType(_cursor.getInt(_cursorIndexOfRemindType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
