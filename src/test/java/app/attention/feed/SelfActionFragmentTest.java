/*
 * Signs in a test account and points ApiUrls.MOBILE_LEARN_URL at a local HttpServer that answers
 * /apis/actionList with one action. It then opens SelfActionFragment with the extras a profile
 * page sends and waits for the list to fill. The test checks the page title and the first data
 * row. The base URL and the current account are process-wide, so close() restores the saved URL,
 * stops the server and clears both the stored and the in-memory account.
 */
package app.attention.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.config.ApiUrls;
import app.notice.ui.NoticeBoxesTest;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A person's actions page (opened from their profile) lists the actions the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfActionFragmentTest {
    /**
     * This is read when the test instance is created, before the test replaces the base URL, so
     * close() can put the original back.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    @After
    public void close() {
        // The controller is null when the test failed before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theActionsPageListsThePersonsActions() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // switchAccount makes this account current before the fragment starts.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/actionList", exchange -> {
            // The reply is a list with a single action from user 9.
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"uid\":9,\"uname\":\"Han Meimei\",\"reply\":\"Nice\"}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base ends in a slash, and the server listens under it at /apis/actionList.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The intent HisActivesFragment sends for a person's actions.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", SelfActionFragment.class.getName());
        intent.putExtra("isShowTitle", true);
        // These uid and puid values differ from the signed-in account's, so the page shows another
        // person's actions.
        intent.putExtra("uid", "9");
        intent.putExtra("puid", "99");
        intent.putExtra("title", "Her actions");
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        SelfActionFragment fragment = (SelfActionFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.listView;
        // The loop ends once the list has more rows than its headers and footers, meaning at least
        // one item arrived, or after 750 rounds of 20 ms, about 15 s.
        for (int i = 0; i < 750 && list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Her actions", fragment.titleView.getText().toString());
        // A ListView with headers returns a wrapping adapter, so position getHeaderViewsCount() is
        // the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(NoticeBoxesTest.shows(row, "Han Meimei"));
    }
}
