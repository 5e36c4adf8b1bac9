/*
 * Binds a RemindInfo into an UPDATE OR ABORT on punch_remind, matched by remindId, for
 * RemindDaoImpl. Placeholders 1 through 13 follow the same column order and null handling as
 * RemindInsertionAdapter. remindId is then bound once more for the WHERE clause.
 */
package app.wifi.remind.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.wifi.bean.RemindInfo;

public class RemindUpdateAdapter extends EntityDeletionOrUpdateAdapter<RemindInfo> {
  public final RemindDaoImpl dao;

  public RemindUpdateAdapter(RemindDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The WHERE clause tests only remindId, not puid, so the row with that remindId is rewritten,
    // including its puid column, whichever user it belonged to.
    return "UPDATE OR ABORT `punch_remind` SET `remindId` = ?,`puid` = ?,`looperType` = ?,`remindTime` = ?,`happenTime` = ?,`operation` = ?,`remindType` = ?,`title` = ?,`content` = ?,`read` = ?,`priority` = ?,`repeat` = ?,`open` = ? WHERE `remindId` = ?";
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
    // Index 14 is the WHERE key. Because index 1 binds the same value, the row keeps its remindId,
    // and a remindId with no stored row updates nothing and counts 0.
    stmt.bindLong(14, value.getRemindId());
  }
}
