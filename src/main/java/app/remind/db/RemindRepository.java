/*
 * Process-wide access point for reminder rows and their clock configs, passing each call to the
 * DAOs of the shared WiFiDataBase. Reminder lookups and deletes filter by the current account's
 * puid, read at call time, while config calls are keyed only by the bound reminder id.
 */
package app.remind.db;

import android.content.Context;

import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.mobile.wifi.datarepository.WiFiDataBase;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class RemindRepository {
    public static RemindRepository instance;
    public WiFiDataBase database;
    public AccountManager accountManager;

    public RemindRepository(Context context) {
        database = WiFiDataBase.getInstance(context.getApplicationContext());
        accountManager = AccountManager.getInstance();
    }

    /**
     * Created lazily under a double-checked lock and bound to the application context, so an
     * Activity passed in is not retained.
     */
    public static RemindRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (RemindRepository.class) {
                if (instance == null) {
                    instance = new RemindRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public long insertRemindInfo(RemindInfo remindInfo) {
        return database.remindDao().insert(remindInfo);
    }

    public int updateRemindInfo(RemindInfo remindInfo) {
        return database.remindDao().update(remindInfo);
    }

    public RemindInfo getRemindInfo(long remindId) {
        // Goes through the config DAO with both the reminder id and the current account's puid.
        return database.configDao().findRemindInfo(remindId, accountManager.getCurrentAccount().getPuid());
    }

    public RemindInfo getRemindInfoForUser(long remindId) {
        return database.remindDao().findByIdAndPuid(remindId, accountManager.getCurrentAccount().getPuid());
    }


    public long insertRemindConfig(RemindConfig config) {
        return database.configDao().insert(config);
    }

    public int updateRemindConfig(RemindConfig config) {
        return database.configDao().update(config);
    }


    public RemindConfig getRemindConfig(long bindRemindId) {
        // Passes the bound reminder id to findByClockId; the unique index on bindRemindId allows
        // at most one matching row.
        return database.configDao().findByClockId(bindRemindId);
    }

    public int deleteRemindInfo(long remindId) {
        // With foreign keys enabled in onOpen, deleting the reminder also deletes its config row
        // through the cascade.
        return database.remindDao().deleteByIdAndPuid(remindId, accountManager.getCurrentAccount().getPuid());
    }

    public int deleteRemindConfig(long bindRemindId) {
        return database.configDao().deleteByBindRemindId(bindRemindId);
    }


    /**
     * Uses the puid passed in rather than the current account's.
     */
    public List<RemindInfo> listRemindInfos(String puid) {
        return database.remindDao().findByPuid(puid);
    }
}
