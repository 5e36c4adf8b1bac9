/*
 * Saves one record through ClassOptionDb. The session id must then appear among the unique ids,
 * and a query by user and session must return one option for u1 only.
 */
package app.resource.cache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.misavio.model.IClassOption;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassOptionDbTest {

    @Test
    public void savedRecordIsPendingUnderItsSession() {
        ClassOptionDb db = new ClassOptionDb(RuntimeEnvironment.getApplication());
        db.saveRecord("u1", "session-1");

        assertTrue(db.queryUniqueIds().contains("session-1"));
        List<IClassOption> options = db.queryOptions("u1", "session-1");
        assertEquals(1, options.size());
        assertEquals("u1", options.get(0).getUserId());
        // Same session, other user: the query filters on both values and finds nothing.
        assertEquals(0, db.queryOptions("u2", "session-1").size());
    }
}
