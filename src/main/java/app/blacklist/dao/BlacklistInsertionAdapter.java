/*
 * Supplies the insert statement and binds each BlacklistEntity to it for
 * BlacklistDaoImpl.insertAll.
 */
package app.blacklist.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

public class BlacklistInsertionAdapter extends EntityInsertionAdapter<BlacklistEntity> {
    public final BlacklistDaoImpl dao;

    public BlacklistInsertionAdapter(BlacklistDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) writes NULL for an id of 0, and other ids are kept as given. OR REPLACE
        // replaces a row that conflicts instead of failing the batch.
        return "INSERT OR REPLACE INTO `BlacklistEntity`(`id`,`blackData`) VALUES (nullif(?, 0),?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BlacklistEntity value) {
        // Parameter indices are 1-based: 1 is id and 2 is blackData, matching the column order in
        // createQuery.
        stmt.bindLong(1, value.getId());
        if (value.getBlackData() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getBlackData());
        }
    }
}
