/*
 * Declares the queries for the punch_remind_config table, where each row ties one bound remind id
 * to seven clock id columns. Both lookups test a single id against bindRemindId and all seven
 * clock columns, so any of those ids finds the same row. findRemindInfo also joins to punch_remind
 * and filters by puid.
 */
package app.wifi.remind.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;

@Dao
public interface RemindConfigDao {
    @Insert
    long insert(RemindConfig remindConfig);

    @Update
    int update(RemindConfig config);

    /**
     * The implementation maps only the first row the cursor yields, so when several configs share
     * an id, one of them is returned and the others are dropped.
     */
    @Query("select * from punch_remind_config where bindRemindId = :id or clockId1 = :id or clockId2 = :id or clockId3 = :id or clockId4 = :id or clockId5 = :id or clockId6 = :id or clockId7 = :id")
    RemindConfig findByClockId(long id);

    @Query("delete from punch_remind_config where bindRemindId = :id")
    int deleteByBindRemindId(long id);

    @Query("SELECT remindId,puid,title,content,read,repeat,priority,open,operation,looperType,happenTime,remindTime,remindType " +
            "from punch_remind_config LEFT JOIN punch_remind ON punch_remind.remindId = punch_remind_config.bindRemindId where puid = :puid and (bindRemindId = :id " +
            "or clockId1 = :id or clockId2 = :id or clockId3 = :id or clockId4 = :id or clockId5 = :id or clockId6 = :id or clockId7 = :id)")
    RemindInfo findRemindInfo(long id,String puid);
}
