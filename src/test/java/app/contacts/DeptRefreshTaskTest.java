/*
 * Runs ContactsSyncManager's refreshDepartments and syncDepartments against a local server whose
 * answers each test picks, then reads what MultipleUnitsDao and DepartmentDao hold. The refresh
 * helper stores unit f1 first and routes requests by path to the given bodies, with null becoming
 * an empty 500. It waits for the callback before listing the units. Each test makes one of the two
 * fetches fail and checks that the stored unit, or its department, is still there exactly once.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.task.BaseAsyncTask;
import app.config.ApiUrls;
import app.contacts.dao.DepartmentDao;
import app.contacts.dao.MultipleUnitsDao;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.MultipleUnitsInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The address book's department refresh and full sync keep the stored units in step with the
 * server's unit list, whichever of their two fetches fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DeptRefreshTaskTest {
    /**
     * Saved so tearDown can restore the shared static URL after each test.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * One entry per onPostExecute call; the helper requires exactly one.
     */
    private final List<Object> done = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Body for apis/depts. It stays null unless a test sets it, so that path answers 500 in the
     * other tests.
     */
    private String depts;

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aFailedUnitListKeepsTheStoredUnits() throws Exception {
        // custom answers with no units while the unit list fails with a 500; the stored f1 must
        // survive.
        List<MultipleUnitsInfo> units = refresh(false, "{\"result\":1,\"msg\":[]}", null);
        assertEquals(1, units.size());
        assertEquals("Unit One", units.get(0).getName());
    }

    @Test
    public void aFailedDepartmentFetchDoesNotStoreTheUnitsTwice() throws Exception {
        // custom fails while the unit list returns the f1 already stored, so a second insert would
        // show up as a count of 2.
        List<MultipleUnitsInfo> units = refresh(false, null, "{\"result\":1,\"msg\":[{\"fid\":\"f1\",\"name\":\"Unit One\"}]}");
        assertEquals(1, units.size());
    }

    @Test
    public void aFullSyncWithAFailedUnitListKeepsTheStoredUnits() throws Exception {
        List<MultipleUnitsInfo> units = refresh(true, "{\"result\":1,\"msg\":[]}", null);
        assertEquals(1, units.size());
    }

    @Test
    public void aFullSyncWithAFailedDepartmentFetchDoesNotStoreAUnitsDepartmentsTwice() throws Exception {
        // Department d1 of unit f1 is stored up front and served again by apis/depts, so a
        // duplicate write would leave 2 rows.
        DepartmentDao deptStore = DepartmentDao.getInstance(RuntimeEnvironment.getApplication());
        deptStore.deleteAll();
        ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
        dept.setId("d1");
        dept.setName("Dept One");
        dept.setFid("f1");
        dept.setPid("0");
        deptStore.insert(dept);
        depts = "{\"result\":1,\"msg\":[{\"id\":\"d1\",\"name\":\"Dept One\",\"pid\":\"0\",\"fid\":\"f1\"}]}";
        refresh(true, null, "{\"result\":1,\"msg\":[{\"fid\":\"f1\",\"name\":\"Unit One\"}]}");
        assertEquals(1, deptStore.listAll().size());
    }

    /** Stores unit f1, runs the refresh (or the full sync) against the answers given (null: a 500), and reads the stored units. */
    private List<MultipleUnitsInfo> refresh(boolean full, String custom, String unitList) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Routes by path suffix; any other path gets null and so a 500.
            String json = path.endsWith("apis/custom") ? custom : path.endsWith("apis/userUnitList") ? unitList
                    : path.endsWith("apis/depts") ? depts : null;
            byte[] body = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, used for the empty 500; a 200
            // sends its exact byte count.
            exchange.sendResponseHeaders(json == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MultipleUnitsDao store = MultipleUnitsDao.getInstance(RuntimeEnvironment.getApplication());
        // Clears units left by earlier tests so the count starts from the single f1 inserted here.
        store.deleteAll();
        MultipleUnitsInfo unit = new MultipleUnitsInfo();
        unit.setFid("f1");
        unit.setName("Unit One");
        store.insert(unit);

        ContactsSyncManager manager = new ContactsSyncManager(RuntimeEnvironment.getApplication());
        BaseAsyncTask callback = new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                done.add("done");
            }
        };
        if (full) {
            manager.syncDepartments(callback);
        } else {
            manager.refreshDepartments(callback);
        }
        // Up to 750 rounds of 20 ms, about 15 s, idling the main looper so the callback can run.
        for (int i = 0; i < 750 && done.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the callback fired once before reading the store, so the returned list reflects
        // the finished refresh.
        assertEquals(1, done.size());
        return store.listAll();
    }
}
