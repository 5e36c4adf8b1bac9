/*
 * Robolectric check that tapping the first row of the validate-messages list starts the join-chat
 * page for that message's group. A local HTTP server stands in for the API host:
 * `ApiUrls.MOBILE_LEARN_URL` is pointed at it, an account is switched in, and
 * `CommentValidateMsgActivity` is built and left to load. The main looper is pumped until data
 * rows appear, then the first one is clicked and the started intent is checked. `tearDown` puts
 * the static URL and account state back so later tests see a clean process.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;
import com.elnoren.mobile.group.ui.CommentValidateMsgActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A tapped group message of the validate list opens that group's join page. */
@RunWith(RobolectricTestRunner.class)
public class CommentItemClickListenerTest {
    /**
     * Captured when the test instance is built, before the test overwrites the static URL, so
     * `tearDown` can restore it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<CommentValidateMsgActivity> controller;

    @After
    public void tearDown() {
        // `controller` stays null when the test fails before the activity is built, hence the
        // check.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        // Clears both the stored account and the in-memory current account so the next test starts
        // signed out.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void groupMessageOpensJoinPage() throws Exception {
        // Port 0 lets the OS pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = "{\"result\":0}";
            // Only the validate-list request gets data; every other path answers `{"result":0}`.
            if (exchange.getRequestURI().getPath().endsWith("/apis/validateList")) {
                // The first entry (id 1, status 1, cataid 4) is the only one carrying `gid` "g77"
                // and a group name; the loop adds four more (ids 2 to 5, status 0) without them,
                // so the list holds five messages.
                StringBuilder list = new StringBuilder("{\"id\":1,\"status\":1,\"cataid\":4,\"msgtype\":1,\"gid\":\"g77\",\"gname\":\"Chess\"}");
                for (int i = 2; i < 6; i++) {
                    list.append(",{\"id\":").append(i).append(",\"status\":0,\"cataid\":2,\"msgtype\":1}");
                }
                body = "{\"result\":1,\"data\":{\"page\":1,\"pageCount\":1,\"list\":[" + list + "],\"cataList\":[]}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so the declared size
            // matches what is written.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Ends in "/" so the app can append API paths directly to the base URL.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentValidateMsgActivity.class)
                .putExtra("args", new Bundle());
        controller = Robolectric.buildActivity(CommentValidateMsgActivity.class, intent).setup();
        CommentValidateMsgActivity activity = controller.get();
        ListView list = (PullToRefreshListView) activity.findViewById(R.id.listview);
        // Waits up to 750 × 20 ms, about 15 s, until the adapter holds more than its header and
        // footer views, meaning at least one message row. The sleep gives the request time on its
        // real thread; `idle` runs the results posted back to the main looper.
        for (int i = 0; i < 750 && list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first position after the headers is the first message row, which the assertions
        // expect to be the `g77` message.
        int position = list.getHeaderViewsCount();
        list.performItemClick(new View(activity), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();

        // `getNextStartedActivity` yields null when nothing was started, which `assertNotNull`
        // turns into a clear failure.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JoinChatMiddleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g77", started.getStringExtra("chatGroupId"));
    }
}
