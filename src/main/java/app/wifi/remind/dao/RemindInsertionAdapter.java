/*
 * Binds a RemindInfo into an INSERT OR REPLACE on punch_remind for RemindDaoImpl. bind fills
 * thirteen placeholders in the column order written in createQuery, which differs from the SELECT
 * order in RemindConfigDao, so indices must follow this statement. Each String field is bound as
 * SQL NULL when its getter returns null, and each numeric field is bound with bindLong.
 */
package app.wifi.remind.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.wifi.bean.RemindInfo;

public class RemindInsertionAdapter extends EntityInsertionAdapter<RemindInfo> {
  public final RemindDaoImpl dao;

  public RemindInsertionAdapter(RemindDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) sends NULL instead of 0 for remindId, so a bean with remindId 0 never writes a
    // literal 0 key. Any other value, such as 7, is written as given and, under OR REPLACE,
    // replaces a row that conflicts with it.
    return "INSERT OR REPLACE INTO `punch_remind`(`remindId`,`puid`,`looperType`,`remindTime`,`happenTime`,`operation`,`remindType`,`title`,`content`,`read`,`priority`,`repeat`,`open`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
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
  }
}
