/*
 * Stores entries through BlacklistDao in an in-memory Room database. It uses the row counts
 * returned by deleteAll to show that an insert with an existing id replaces the row rather than
 * adding one.
 */
package app.blacklist.dao;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;
import com.elnoren.mobile.study.web.blacklist.persistence.db.BlacklistDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlacklistDaoTest {

    private static BlacklistEntity entry(long id, String data) {
        BlacklistEntity entity = new BlacklistEntity();
        entity.setId(id);
        entity.setBlackData(data);
        return entity;
    }

    @Test
    public void storesTheBlacklistAndReplacesRowsOfTheSameId() {
        // The database is in memory, so it leaves no file behind, and main-thread queries are
        // allowed because the DAO is called directly on the test thread.
        BlacklistDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BlacklistDatabase.class)
                .allowMainThreadQueries()
                .build();
        BlacklistDao dao = db.getBlacklistDao();
        dao.insertAll(Arrays.asList(entry(1, "ads.example.test"), entry(2, "track.example.test")));
        // Id 2 is already stored, so this insert replaces that row.
        dao.insertAll(Arrays.asList(entry(2, "track2.example.test")));
        // deleteAll returns the number of rows removed: 2 proves the table held no duplicate, and
        // the second call returning 0 proves the table is empty.
        assertEquals(2, dao.deleteAll());
        assertEquals(0, dao.deleteAll());
        db.close();
    }
}
