/*
 * Provides the delete SQL for punch_remind. Callers bind remindId at index 1 and puid at index 2,
 * and a row is removed only when both match.
 */
package app.wifi.remind.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class RemindDeleteStatement extends SharedSQLiteStatement {
  public final RemindDaoImpl dao;

  public RemindDeleteStatement(RemindDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    String _query = "delete from punch_remind where remindId = ? and puid = ?";
    return _query;
  }
}
