/*
 * Checks that ThreadLogUtil.pruneThreadLogs cuts a ThreadLogStore down to seven entries and keeps
 * them in stored order.
 */
package diagnostics.log;

import static org.junit.Assert.assertEquals;

import app.note.forward.ThreadLogStore;

import com.elnoren.mobile.note.bean.ThreadLog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreadLogUtilTest {

    @Test
    public void pruningKeepsTheFirstSevenStoredDumps() {
        ThreadLogStore store = new ThreadLogStore(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 10; i++) {
            ThreadLog log = new ThreadLog();
            log.setId("dump-" + i);
            log.setPuid("u1");
            log.setMsg("Thread list size == 1");
            // one dump a second: no time jump, so nothing is sent
            log.setCreateTime(1000000L + i * 1000L);
            store.save(log);
        }

        ThreadLogUtil.pruneThreadLogs(store);

        List<ThreadLog> left = store.getAll();
        // Ten were saved and seven remain, dump-0 to dump-6, so the last three saved (dump-7 to
        // dump-9) were dropped.
        assertEquals(7, left.size());
        assertEquals("dump-0", left.get(0).getId());
        assertEquals("dump-6", left.get(6).getId());
    }
}
