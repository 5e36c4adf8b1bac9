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

/**
 * Room DAO for the punch_remind table; every write runs inside its own transaction on __db, and
 * rows are addressed by the remindId and puid pair.
 */
public class RemindDaoImpl implements RemindDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfRemindInfo;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfRemindInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndPuid;

  public RemindDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE, as RemindDao's @Insert asks: a row with the same remindId is replaced.
    this.__insertionAdapterOfRemindInfo = new EntityInsertionAdapter<RemindInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `punch_remind`(`remindId`,`puid`,`looperType`,`remindTime`,`happenTime`,`operation`,`remindType`,`title`,`content`,`read`,`priority`,`repeat`,`open`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemindInfo value) {
        stmt.bindLong(1, value.getRemindId());
        // Nullable strings must go through bindNull, because bindString does not take a null
        // value.
        if (value.getPuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPuid());
        }
        stmt.bindLong(3, value.getLooperType());
        stmt.bindLong(4, value.getRemindTime());
        stmt.bindLong(5, value.getHappenTime());
        stmt.bindLong(6, value.getOperation());
        stmt.bindLong(7, value.getRemindType());
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        stmt.bindLong(10, value.getRead());
        stmt.bindLong(11, value.getPriority());
        if (value.getRepeat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRepeat());
        }
        stmt.bindLong(13, value.getOpen());
      }
    };
    // Updates every column of the row whose remindId and puid match the entity's own values; those
    // two keys are bound again as parameters 14 and 15.
    this.__updateAdapterOfRemindInfo = new EntityDeletionOrUpdateAdapter<RemindInfo>(__db) {
      @Override
      public String createQuery() {
        // If no row matches, nothing changes and update returns 0.
        return "UPDATE OR ABORT `punch_remind` SET `remindId` = ?,`puid` = ?,`looperType` = ?,`remindTime` = ?,`happenTime` = ?,`operation` = ?,`remindType` = ?,`title` = ?,`content` = ?,`read` = ?,`priority` = ?,`repeat` = ?,`open` = ? WHERE `remindId` = ? AND `puid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemindInfo value) {
        stmt.bindLong(1, value.getRemindId());
        if (value.getPuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPuid());
        }
        stmt.bindLong(3, value.getLooperType());
        stmt.bindLong(4, value.getRemindTime());
        stmt.bindLong(5, value.getHappenTime());
        stmt.bindLong(6, value.getOperation());
        stmt.bindLong(7, value.getRemindType());
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        stmt.bindLong(10, value.getRead());
        stmt.bindLong(11, value.getPriority());
        if (value.getRepeat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRepeat());
        }
        stmt.bindLong(13, value.getOpen());
        // Parameters 14 and 15 feed the WHERE clause, so only the row that already has this
        // entity's key is rewritten.
        stmt.bindLong(14, value.getRemindId());
        // A null puid binds NULL, and "puid = NULL" is never true in SQL, so an entity with a null
        // puid matches no row.
        if (value.getPuid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPuid());
        }
      }
    };
    // Shared statement, compiled once and reused; acquire and release must be paired on every
    // call.
    this.__preparedStmtOfDeleteByIdAndPuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from punch_remind where remindId = ? and puid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RemindInfo info) {
    __db.beginTransaction();
    try {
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
      _total +=__updateAdapterOfRemindInfo.handle(info);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByIdAndPuid(final long remindId, final String puid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndPuid.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, remindId);
      _argIndex = 2;
      if (puid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, puid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the shared statement is handed back even when
      // execution throws.
      __preparedStmtOfDeleteByIdAndPuid.release(_stmt);
    }
  }

  @Override
  public RemindInfo findByIdAndPuid(final long remindId, final String puid) {
    final String _sql = "select * from punch_remind where remindId = ? and puid = ?";
    // The second argument, 2, is the number of placeholders in _sql and must stay in step with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remindId);
    _argIndex = 2;
    if (puid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, puid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name, so a renamed column throws here instead of being
      // read from the wrong place.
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
      // Only the first row is read; the key pair is expected to pick out at most one row.
      if(_cursor.moveToFirst()) {
        _result = new RemindInfo();
        final long _tmpRemindId;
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
      // The cursor is closed before the pooled query is released, whichever way the method
      // returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RemindInfo> findByPuid(final String puid) {
    final String _sql = "select * from punch_remind where puid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (puid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, puid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      // Sized from the row count so the list does not grow while rows are added.
      final List<RemindInfo> _result = new ArrayList<RemindInfo>(_cursor.getCount());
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
      _cursor.close();
      _statement.release();
    }
  }
}
