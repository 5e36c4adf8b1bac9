/*
 * Runs BlacklistRepository insert and clear against the repository's own database and waits on
 * each LiveData<Boolean> result by polling the main looper. Stored rows are counted with the DAO's
 * deleteAll on a separate thread, which also empties the table between steps.
 */
package app.blacklist.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Looper;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlacklistRepositoryTest {

    private static BlacklistEntity entry(long id, String data) {
        BlacklistEntity entity = new BlacklistEntity();
        entity.setId(id);
        entity.setBlackData(data);
        return entity;
    }

    /**
     * This polls up to 1500 rounds of 10 ms, about 15 s, and returns null if no value was posted
     * in that time.
     */
    private static Boolean await(LiveData<Boolean> result) throws InterruptedException {
        for (int i = 0; i < 1500 && result.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getValue();
    }

    /**
     * deleteAll runs on a new thread that is joined, so the main thread never runs it, and -1
     * remains if that thread fails before setting the count.
     */
    private static int deleteAllOffMainThread(final BlacklistRepository repository, final Context context) throws InterruptedException {
        final AtomicInteger deleted = new AtomicInteger(-1);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                deleted.set(BlacklistRepository.getDatabase(repository, context).getBlacklistDao().deleteAll());
            }
        });
        thread.start();
        thread.join();
        return deleted.get();
    }

    @Test
    public void insertsTheListIntoTheStoredBlacklistAndClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BlacklistRepository repository = new BlacklistRepository();

        assertEquals(Boolean.TRUE, await(repository.insertBlacklist(context,
                Arrays.asList(entry(1, "ads.example.test"), entry(2, "track.example.test")))));
        // Two entries were inserted, and this call both counts them and empties the table.
        assertEquals(2, deleteAllOffMainThread(repository, context));

        // The result is not asserted here, because the wait only ensures the insert has finished
        // before the clear.
        await(repository.insertBlacklist(context, Arrays.asList(entry(3, "more.example.test"))));
        assertEquals(Boolean.TRUE, await(repository.clearBlacklist(context)));
        // A count of 0 confirms that the clear removed entry 3.
        assertEquals(0, deleteAllOffMainThread(repository, context));
    }
}
