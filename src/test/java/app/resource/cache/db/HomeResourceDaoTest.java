/*
 * Checks HomeResourceDao.replaceAll and its lookups. Replacing u1's list must remove u1's older
 * row and leave u2's row alone. The user's list must come back with the newest updateTime first.
 * getByKey must return a stored row's JSON, or null for a key that was never saved.
 */
package app.resource.cache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.resource.home.HomeResource;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeResourceDaoTest {

    /**
     * Every resource uses the same cataid, and its JSON echoes its key, so rows are told apart
     * only by user and key.
     */
    private static HomeResource course(String userId, String key, long updateTime) {
        HomeResource resource = new HomeResource();
        resource.setUserId(userId);
        resource.setCataid("100000002");
        resource.setKey(key);
        resource.setResourceJson("{\"key\":\"" + key + "\"}");
        resource.setUpdateTime(updateTime);
        return resource;
    }

    @Test
    public void replaceAllKeepsOnlyTheNewListOfThatUserNewestFirst() {
        HomeResourceDao dao = new HomeResourceDao(RuntimeEnvironment.getApplication());
        dao.insert(course("u1", "old", 1L));
        dao.insert(course("u2", "other", 1L));

        // The new list holds first with time 10 and second with time 20. The old row of u1 is
        // expected to be gone afterwards.
        dao.replaceAll("u1", Arrays.asList(course("u1", "first", 10L), course("u1", "second", 20L)));

        List<HomeResource> list = dao.getByUserId("u1");
        assertEquals(2, list.size());
        // Inserted as 10 then 20 but read back with 20 first, so the order comes from updateTime
        // descending, not from insertion.
        assertEquals("second", list.get(0).getKey());
        assertEquals("first", list.get(1).getKey());
        assertFalse(dao.exists("u1", "100000002", "old"));
        assertTrue(dao.exists("u2", "100000002", "other"));
        assertEquals("{\"key\":\"first\"}", dao.getByKey("u1", "100000002", "first").getResourceJson());
        // An unknown key returns null rather than an empty resource.
        assertNull(dao.getByKey("u1", "100000002", "missing"));
    }
}
