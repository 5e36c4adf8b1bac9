/*
 * Checks that running InsertRecordTask against a repository removes the current account's matching
 * recent-log row and leaves other accounts' rows in place. It also checks that the task posts to
 * the given LiveData whether a row was there. The rows are written through a real RecentLogDao on
 * the Robolectric application, and the result lands on the main looper.
 */
package app.cache.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.os.Looper;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsertRecordTaskTest {

    /**
     * The catalog id is the same for every row, so only the user id and key vary between the rows
     * a test compares.
     */
    private static ResourceLog log(String userId, String key) {
        ResourceLog log = new ResourceLog();
        log.setUserId(userId);
        log.setCataid("100000032");
        log.setKey(key);
        log.setResourceJson("{}");
        return log;
    }

    @Test
    public void runTakesTheAccountsRecordOutAndPostsWhetherOneWasThere() {
        Context context = RuntimeEnvironment.getApplication();
        RecentLogDao dao = new RecentLogDao(context);
        // Two users share the key "clazz1", so the test can tell that only the account's own row
        // is touched.
        dao.save(log("u1", "clazz1"));
        dao.save(log("u2", "clazz1"));
        Account account = new Account();
        account.setUid("u1");
        MediatorLiveData<Boolean> result = new MediatorLiveData<>();

        // run() is called directly on the test thread; the result is posted to the main looper, so
        // it is only visible after the idle below.
        new InsertRecordTask(RecentRecordRepository.getInstance(), context, account, log("u1", "clazz1"), result).run();
        shadowOf(Looper.getMainLooper()).idle();

        // TRUE here means a row for u1 existed before the run; it is gone afterwards while u2's
        // row remains.
        assertEquals(Boolean.TRUE, result.getValue());
        assertNull(dao.find("u1", "100000032", "clazz1"));
        assertNotNull(dao.find("u2", "100000032", "clazz1"));

        // The same task is run again; u1's row was already removed, so the posted value flips to
        // FALSE.
        new InsertRecordTask(RecentRecordRepository.getInstance(), context, account, log("u1", "clazz1"), result).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, result.getValue());
    }
}
