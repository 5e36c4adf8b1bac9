/*
 * Logs in and serves the readers endpoint from a local HTTP server that answers read and unread
 * queries differently. It points the API base URL at that server and opens NoticeReadersActivity
 * for a notice. The test waits for the fragment's adapter, then checks the first tab's label and
 * the first list row. Teardown restores the base URL, stops the server and logs out.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.config.ApiUrls;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A notice's readers page lists who read it, as the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeReadersTest {
    /**
     * The base URL before this test replaced it; close puts it back because it is a static field.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<NoticeReadersActivity> controller;

    @Before
    public void serve() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/noticeReaders", exchange -> {
            // Queries containing read=true get one reader with allCount 1; any other query gets
            // allCount 2 and no rows.
            boolean read = exchange.getRequestURI().getQuery().contains("read=true");
            String body = read
                    ? "{\"result\":1,\"data\":{\"allCount\":1,\"list\":[{\"uid\":\"9\",\"puid\":\"9\",\"name\":\"Han Meimei\"}]}}"
                    : "{\"result\":1,\"data\":{\"allCount\":2,\"list\":[]}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            // The headers carry the body's exact length, and closing the exchange finishes the
            // response.
            exchange.close();
        });
        server.start();
        // Set before the activity is built, so its first request reaches this server.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theReadTabListsTheReaders() throws Exception {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(7);
        notice.setIdCode("c7");
        notice.setCount_all(3);
        // The intent NoticeBodyListener.onReaderCountClick sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReadersActivity.class);
        intent.putExtra("notice", notice);
        controller = Robolectric.buildActivity(NoticeReadersActivity.class, intent).setup();
        NoticeReadersActivity activity = controller.get();
        // Polls up to 750 times, 20 ms apart (about 15 seconds), idling the main looper so the
        // server's answers get handled, and stops once the fragment has an adapter.
        for (int i = 0; i < 750 && fragment(activity).adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The label is built from the read answer's allCount of 1, not from the count_all of 3 set
        // on the notice.
        assertEquals("已读(1)", NoticeReadersActivity.getFirstTab(activity).getText().toString());
        NoticeReadersFragment fragment = fragment(activity);
        ListView list = fragment.mViewList;
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(NoticeBoxesTest.shows(row, "Han Meimei"));
    }

    /**
     * Takes the activity's first fragment, so it must already be attached when setup returns,
     * because the polling loop calls this on its first pass.
     */
    private static NoticeReadersFragment fragment(NoticeReadersActivity activity) {
        return (NoticeReadersFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }
}
