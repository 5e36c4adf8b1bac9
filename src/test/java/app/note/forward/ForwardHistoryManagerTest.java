/*
 * Checks that ForwardHistoryManager.refreshHistory updates pinned state in ForwardHistoryDb. Rows
 * are stored for user u1 and target type 1; refreshing a stored id with topSign 1 updates that row
 * in place, so it appears in the pinned query and first in the full list.
 */
package app.note.forward;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.elnoren.mobile.group.ForwardHistory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardHistoryManagerTest {

    /**
     * Builds a row for user u1 and target type 1 with empty JSON; only the id, pin flag and order
     * number vary between rows.
     */
    private static ForwardHistory history(String id, int topSign, String order) {
        ForwardHistory history = new ForwardHistory();
        history.setUserId("u1");
        history.setTargetType(1);
        history.setId(id);
        history.setJson("{}");
        history.setTopSign(topSign);
        history.setOrderNumber(order);
        return history;
    }

    @Test
    public void pinningAGroupReplacesItsRowAndListsItFirst() {
        Context context = RuntimeEnvironment.getApplication();
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        db.saveHistory(history("a", 0, "1"));
        db.saveHistory(history("b", 0, "2"));

        ForwardHistoryManager manager = new ForwardHistoryManager();
        manager.refreshHistory(context, history("a", 1, "1"));
        // A history that was never stored is dropped.
        manager.refreshHistory(context, history("c", 1, "9"));

        // One row from the query the test reads as pinned shows a was updated once and c was not
        // saved.
        List<ForwardHistory> pinned = db.findHistories("u1", 1, 0);
        assertEquals(1, pinned.size());
        assertEquals("a", pinned.get(0).getId());
        // Two rows, not three: a was replaced in place and c left out; a comes first even though
        // b's order number is higher.
        List<ForwardHistory> all = db.listHistories("u1", 1, 0);
        assertEquals(2, all.size());
        assertEquals("a", all.get(0).getId());
        assertEquals("b", all.get(1).getId());
    }

    @Test
    public void pinningKeepsTheOtherRecentTargets() {
        Context context = RuntimeEnvironment.getApplication();
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        for (int i = 1; i <= 8; i++) {
            db.saveHistory(history("g" + i, 0, String.valueOf(i)));
        }

        // Pinning g3 among eight stored rows must leave all eight listed, so the pin drops no
        // other target.
        new ForwardHistoryManager().refreshHistory(context, history("g3", 1, "3"));

        // The add path keeps up to 20 rows; the group lists read up to 10.
        assertEquals(8, db.listHistories("u1", 1, 0).size());
    }
}
