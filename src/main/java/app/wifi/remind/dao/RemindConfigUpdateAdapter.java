/*
 * Maps a RemindConfig onto an UPDATE OR ABORT of punch_remind_config keyed by id, run by
 * RemindConfigDaoImpl.update. bind writes the nine columns at indices 1 through 9 and binds the
 * key again at index 10.
 */
package app.wifi.remind.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.wifi.bean.RemindConfig;

public class RemindConfigUpdateAdapter extends EntityDeletionOrUpdateAdapter<RemindConfig> {
  public final RemindConfigDaoImpl dao;

  public RemindConfigUpdateAdapter(RemindConfigDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `punch_remind_config` SET `id` = ?,`bindRemindId` = ?,`clockId1` = ?,`clockId2` = ?,`clockId3` = ?,`clockId4` = ?,`clockId5` = ?,`clockId6` = ?,`clockId7` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, RemindConfig value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getBindRemindId());
    stmt.bindLong(3, value.getClockId1());
    stmt.bindLong(4, value.getClockId2());
    stmt.bindLong(5, value.getClockId3());
    stmt.bindLong(6, value.getClockId4());
    stmt.bindLong(7, value.getClockId5());
    stmt.bindLong(8, value.getClockId6());
    stmt.bindLong(9, value.getClockId7());
    // Index 10 feeds the WHERE clause, so the row changed is the one whose stored id equals the
    // bean's id. Index 1 rewrites that same id, leaving it unchanged.
    stmt.bindLong(10, value.getId());
  }
}
