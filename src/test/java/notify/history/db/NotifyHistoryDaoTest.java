/*
 * Checks NotifyHistoryDao. A row is found by user, id, target type and notify type, and saving the
 * same target again updates that row. The sorted list orders rows by update time, and find and
 * delete use the same four values.
 */
package notify.history.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnoren.mobile.notify.NotifyHistory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyHistoryDaoTest {

    /**
     * Every row belongs to user u1; json holds an opaque payload that is stored and compared as
     * text.
     */
    private static NotifyHistory history(String id, int targetType, long updateTime, int notifyType, String json) {
        NotifyHistory history = new NotifyHistory();
        history.setUserId("u1");
        history.setId(id);
        history.setTargetType(targetType);
        history.setUpdateTime(updateTime);
        history.setNotifyType(notifyType);
        history.setJson(json);
        return history;
    }

    @Test
    public void savesOneRowPerTargetAndListsThemByUpdateTime() {
        NotifyHistoryDao dao = new NotifyHistoryDao(RuntimeEnvironment.getApplication());
        dao.saveHistory(history("p1", 1, 300, 0, "{\"name\":\"first\"}"));
        dao.saveHistory(history("g1", 2, 100, 0, "{}"));
        // x1 has notify type 1, so it stays out of the type-0 lists and is the single row of type
        // 1.
        dao.saveHistory(history("x1", 1, 50, 1, "{}"));
        // the same target again: the row is updated, not added
        dao.saveHistory(history("p1", 1, 200, 0, "{\"name\":\"second\"}"));

        // Sorted ascending by update time: g1 at 100 comes before p1, whose time dropped from 300
        // to 200 when it was updated.
        List<NotifyHistory> list = dao.listByUserSorted("u1", 0);
        assertEquals(2, list.size());
        assertEquals("g1", list.get(0).getId());
        assertEquals("p1", list.get(1).getId());
        assertEquals("{\"name\":\"second\"}", list.get(1).getJson());
        assertEquals(1, dao.listByUser("u1", 1).size());

        // deleteHistory returns the number of rows removed, and the other type-0 row, g1, stays.
        assertEquals(1, dao.deleteHistory("u1", "p1", 1, 0));
        assertNull(dao.findHistory("u1", "p1", 1, 0));
        assertEquals(1, dao.listByUser("u1", 0).size());
    }
}
