/*
 * Supplies the delete-all SQL to SharedSQLiteStatement, which compiles it once and lends it to
 * BlacklistDaoImpl.deleteAll through acquire and release.
 */
package app.blacklist.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class BlacklistDeleteStatement extends SharedSQLiteStatement {
    public final BlacklistDaoImpl dao;

    public BlacklistDeleteStatement(BlacklistDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        String _query = "DELETE FROM BlacklistEntity";
        return _query;
    }
}
