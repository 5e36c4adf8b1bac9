/*
 * Supplies the one-parameter delete SQL that RemindConfigDaoImpl.deleteByBindRemindId binds at
 * index 1 and runs. The superclass hands the same statement back through acquire and release.
 */
package app.wifi.remind.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class RemindConfigDeleteStatement extends SharedSQLiteStatement {
  public final RemindConfigDaoImpl dao;

  public RemindConfigDeleteStatement(RemindConfigDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    String _query = "delete from punch_remind_config where bindRemindId = ?";
    return _query;
  }
}
