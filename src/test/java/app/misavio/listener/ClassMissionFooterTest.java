/*
 * Stands up a local server whose mission-list endpoint always answers with status 0, signs in an
 * account, and opens CourseMissionActivity for one course. The failed first load must show a
 * CustomDialog, and after it is dismissed a click on the list footer must send a second request.
 * The server counts requests in an AtomicInteger, and waitFor polls the main looper until a
 * condition holds. close restores the base URL, stops the server and clears the stored and current
 * account.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import app.common.BaseUrls;
import app.common.dialog.CustomDialog;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseMissionActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A course's mission list that fails to load says so in a dialog, and its footer tries again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMissionFooterTest {
    /**
     * Captured when the test instance is built, so close can restore the static base URL after it
     * is pointed at the local server.
     */
    private final String host = BaseUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<CourseMissionActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BaseUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aFailedLoadIsToldAndTheFooterLoadsAgain() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // switchAccount runs on the singleton set up with the test application; close undoes it
        // with AccountStorage.clear and by nulling currentAccount.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        AtomicInteger asked = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ppt/taskAPI/getList", exchange -> {
            // Incremented on the server's thread and read from the test thread, hence the
            // AtomicInteger.
            asked.incrementAndGet();
            byte[] body = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange also closes the response body stream, which ends the reply.
            exchange.close();
        });
        server.start();
        BaseUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Course course = new Course();
        course.id = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseMissionActivity.class)
                .putExtra("course", (Parcelable) course);
        controller = Robolectric.buildActivity(CourseMissionActivity.class, intent).setup();
        // The load runs off the main thread, so the wait both sleeps and idles until the result
        // has posted a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);

        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getOkButton().performClick();
        assertFalse(dialog.isShowing());

        ClassMissionListFragment fragment = controller.get().missionFragment;
        fragment.listFooter.performClick();
        // Waits for the second request and for a dialog other than the first, so the retry's
        // failure has been handled; if the wait times out first, the assert below fails.
        waitFor(() -> asked.get() == 2 && ShadowDialog.getLatestDialog() != dialog);
        assertEquals(2, asked.get());
    }

    /**
     * Tries up to 750 times at 20 ms each, about 15 seconds, and idles the main looper after each
     * sleep; on timeout it returns quietly and leaves the caller's asserts to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
