/*
 * Implements the blacklist DAO over a RoomDatabase. Writes run synchronously inside a transaction,
 * using an insertion adapter and a reusable delete statement built once per DAO. Reads build a
 * pooled RoomSQLiteQuery and wrap it in a ComputableLiveData subclass. That class runs the query
 * later and reruns it whenever the table changes, reaching the database through getDatabase.
 */
package app.blacklist.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.List;

public class BlacklistDaoImpl implements BlacklistDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public BlacklistDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new BlacklistInsertionAdapter(this, database);
        this.deleteStatement = new BlacklistDeleteStatement(this, database);
    }

    public static RoomDatabase getDatabase(BlacklistDaoImpl dao) {
        return dao.database;
    }

    @Override
    public void insertAll(List<BlacklistEntity> list) {
        // setTransactionSuccessful is reached only when every row was inserted. If insert throws,
        // endTransaction rolls back the whole batch.
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        final int _result;
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows; for example, 3 stored rows
            // give 3, and an empty table gives 0.
            _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<BlacklistEntity>> getAll() {
        final String _sql = "SELECT * FROM BlacklistEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new BlacklistListLiveData(this, _statement).getLiveData();
    }

    @Override
    public LiveData<BlacklistEntity> findByBlackData(String blackData) {
        final String _sql = "SELECT * FROM BlacklistEntity WHERE blackData = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null blackData is bound as SQL NULL. Since blackData = NULL is never true, the
        // LiveData then yields null.
        if (blackData == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, blackData);
        }
        return new BlacklistEntityLiveData(this, _statement).getLiveData();
    }

}
