/*
 * Turns a RemindConfig into an INSERT OR ABORT row for punch_remind_config, used by
 * RemindConfigDaoImpl.insert. The superclass prepares the SQL from createQuery and calls bind
 * before each run; bind fills placeholders 1 through 9 in the statement's column order.
 */
package app.wifi.remind.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.wifi.bean.RemindConfig;

public class RemindConfigInsertionAdapter extends EntityInsertionAdapter<RemindConfig> {
  public final RemindConfigDaoImpl dao;

  public RemindConfigInsertionAdapter(RemindConfigDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The id is bound as given, with no nullif, so an id of 0 is stored as 0 and a second row with
    // an id already present aborts.
    return "INSERT OR ABORT INTO `punch_remind_config`(`id`,`bindRemindId`,`clockId1`,`clockId2`,`clockId3`,`clockId4`,`clockId5`,`clockId6`,`clockId7`) VALUES (?,?,?,?,?,?,?,?,?)";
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
  }
}
