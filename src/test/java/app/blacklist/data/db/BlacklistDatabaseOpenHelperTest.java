/*
 * Opens the blacklist Room database file twice, first at schema version 1 and then at version 2
 * with an empty migration registered between them. This checks that Room's schema validation
 * accepts the table after the upgrade. The open helper wraps the delegate under test in a
 * RoomOpenHelper and forces creation or upgrade by asking for a writable database.
 */
package app.blacklist.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.migration.Migration;

import com.elnoren.mobile.study.web.blacklist.persistence.db.BlacklistDatabase_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlacklistDatabaseOpenHelperTest {

    /**
     * RoomOpenHelper runs the delegate's create or migrate step and then its validation during the
     * first getWritableDatabase call.
     */
    private static SupportSQLiteOpenHelper open(DatabaseConfiguration config, RoomOpenHelper.Delegate delegate) {
        SupportSQLiteOpenHelper helper = config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                        .callback(new RoomOpenHelper(config, delegate, "813d1d1a9cd46868d94c7b8c08e305f4")).build());
        helper.getWritableDatabase();
        return helper;
    }

    @Test
    public void aMigrationThatKeepsTheBlacklistTablePassesTheSchemaCheck() {
        RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
        // An empty 1 to 2 migration leaves the table as version 1 created it, so passing
        // validation shows both versions agree on its columns.
        migrations.addMigrations(new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
            }
        });
        // Both opens share this file name and migration container, so the second open finds the
        // version 1 file and upgrades it.
        DatabaseConfiguration config = new DatabaseConfiguration(RuntimeEnvironment.getApplication(), "db-web-blacklist",
                new FrameworkSQLiteOpenHelperFactory(), migrations, null, true, RoomDatabase.JournalMode.TRUNCATE, true, null);
        BlacklistDatabase_Impl database = new BlacklistDatabase_Impl();
        // Closed at once so the second open starts from the file on disk.
        open(config, new BlacklistDatabaseOpenHelper(database, 1)).close();
        // version 2 runs the migration and then checks the table against the entity's columns
        open(config, new BlacklistDatabaseOpenHelper(database, 2)).close();
    }
}
