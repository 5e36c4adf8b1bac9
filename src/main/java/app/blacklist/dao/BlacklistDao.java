/*
 * Room DAO for the BlacklistEntity table. It offers observable reads of all rows or of the row
 * matching a blackData value, and a bulk insert that replaces conflicting rows. It also offers a
 * delete-all that returns how many rows it removed.
 */
package app.blacklist.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.List;

@Dao
public interface BlacklistDao {

    @Query("SELECT * FROM BlacklistEntity")
    LiveData<List<BlacklistEntity>> getAll();

    @Query("SELECT * FROM BlacklistEntity WHERE blackData = :blackData")
    LiveData<BlacklistEntity> findByBlackData(String blackData);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BlacklistEntity> list);

    @Query("DELETE FROM BlacklistEntity")
    int deleteAll();
}
