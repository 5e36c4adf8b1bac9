/*
 * Declares the queries for the punch_remind table. Each read and delete is limited by puid, either
 * alone or together with remindId.
 */
package app.wifi.remind.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.List;

@Dao
public interface RemindDao {
    /**
     * With REPLACE on conflict, inserting a RemindInfo whose key already exists removes the old
     * row and writes the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RemindInfo info);

    @Update
    int update(RemindInfo info);

    @Query("select * from punch_remind where puid = :puid")
    List<RemindInfo> findByPuid(String puid);

    @Query("delete from punch_remind where remindId = :id and puid = :puid")
    int deleteByIdAndPuid(long id,String puid);

    @Query("select * from punch_remind where remindId = :id and puid = :puid")
    RemindInfo findByIdAndPuid(long id, String puid);
}
