/*
 * Saves logs for two users through ResourceLogDao. saveAll must stamp each log with the given user
 * id, and getPage must return a slice. deleteByUserId must remove only that user's rows and return
 * how many went.
 */
package app.resource.cache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLogDaoTest {

    private static ResourceLog log(String key, int recordCount) {
        ResourceLog log = new ResourceLog();
        log.setCataid("100000001");
        log.setKey(key);
        log.setResourceJson("{\"key\":\"" + key + "\"}");
        log.setRecordCount(recordCount);
        return log;
    }

    @Test
    public void savedLogsArePagedAndDeletedPerUser() {
        ResourceLogDao dao = new ResourceLogDao(RuntimeEnvironment.getApplication());
        dao.saveAll("u1", Arrays.asList(log("a", 3), log("b", 5)));
        dao.saveAll("u2", Arrays.asList(log("c", 1)));

        List<ResourceLog> all = dao.getByUserId("u1");
        assertEquals(2, all.size());
        // The logs were built without a user id, so u1 here must come from saveAll.
        assertEquals("u1", all.get(0).getUserId());
        assertEquals(1, dao.getPage("u1", 2, 1).size());

        // The returned value is the deleted row count: u1 had two logs.
        assertEquals(2, dao.deleteByUserId("u1"));
        assertTrue(dao.getByUserId("u1").isEmpty());
        assertEquals("c", dao.getByUserId("u2").get(0).getKey());
        // u2's row, with its record count, must survive u1's delete untouched.
        assertEquals(1, dao.getByUserId("u2").get(0).getRecordCount());
    }
}
