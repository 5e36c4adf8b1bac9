/*
 * Checks that the remind DAO of an in-memory WiFiDataBase keeps reminders per user. Rows are keyed
 * by remind id together with puid, so a second insert with the same pair replaces the earlier row,
 * and lookups and deletes only touch rows of the given puid.
 */
package com.elnoren.mobile.wifi.datarepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.persistence.room.Room;

import app.wifi.remind.dao.RemindDao;

import com.elnoren.mobile.wifi.bean.RemindInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiFiDataBaseTest {

    /**
     * Builds a RemindInfo with only the id, owner puid and title set, the only fields the
     * assertions read back.
     */
    private static RemindInfo remind(long id, String puid, String title) {
        RemindInfo info = new RemindInfo();
        info.setRemindId(id);
        info.setPuid(puid);
        info.setTitle(title);
        return info;
    }

    @Test
    public void keepsEachUsersRemindersApart() {
        // In-memory, so every run starts empty. Main-thread queries are allowed because the DAO
        // calls below run on the test thread.
        WiFiDataBase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WiFiDataBase.class)
                .allowMainThreadQueries()
                .build();
        RemindDao dao = db.remindDao();
        dao.insert(remind(1, "u1", "punch in"));
        dao.insert(remind(2, "u1", "punch out"));
        // Same id and puid as the first insert. The assertions expect it to replace that row, so
        // u1 keeps two reminders rather than three, and the title becomes the new one.
        dao.insert(remind(1, "u1", "punch in early"));
        dao.insert(remind(3, "u2", "other"));

        assertEquals(2, dao.findByPuid("u1").size());
        assertEquals("punch in early", dao.findByIdAndPuid(1, "u1").getTitle());
        // Id 3 exists only for u2, so deleting it under u1 must affect zero rows and leave u2's
        // reminder in place.
        assertEquals(0, dao.deleteByIdAndPuid(3, "u1"));
        assertEquals(1, dao.deleteByIdAndPuid(2, "u1"));
        assertNull(dao.findByIdAndPuid(2, "u1"));
        assertEquals(1, dao.findByPuid("u2").size());
        db.close();
    }
}
