/*
 * Tests the group picker, SelGroupSearchActivity, and the list in its result fragment. Each test
 * signs in an account, points MOBILE_LEARN_URL at a local server that answers
 * /apis/joinedCircleList with one group, and polls until the list holds a data row. The first test
 * checks the row and then builds the started GroupDetailActivity from its intent to check the name
 * and intro. The second feeds back a cancelled result, as the back key gives, and checks that the
 * row is still listed. close() destroys the picker first, then restores the URL, stops the server
 * and signs out.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.config.ApiUrls;

import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ui.SelGroupSearchActivity;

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
 * The notice's group picker lists the user's groups, as the server answers; a group
 * the user is not in opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class SelGroupsFragmentTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    /**
     * Kept in a field so close() can destroy the picker even when a test fails partway.
     */
    private ActivityController<SelGroupSearchActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            // The picker is destroyed before the account and URL it was built with are taken away.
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
    public void thePickerListsTheJoinedGroups() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setFid("100");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/joinedCircleList", exchange -> {
            // One group, g1, with a name and an intro, the two values the details screen is
            // expected to show.
            byte[] body = "{\"result\":1,\"data\":[{\"id\":\"g1\",\"name\":\"Chess club\",\"introduce\":\"Fridays\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The intent SelReceiverActivity.openSelectGroup sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelGroupSearchActivity.class);
        controller = Robolectric.buildActivity(SelGroupSearchActivity.class, intent).setup();
        SelGroupsFragment fragment = controller.get().resultFragment;
        ListView list = fragment.listView;
        // ListView counts header and footer views too, so the data has arrived once the count
        // passes their sum. With one header and no footer, for example, the count is 1 while empty
        // and 2 after loading. Polling stops after about 15 s.
        for (int i = 0; i < 750 && list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Headers come first in the adapter, so the position equal to the header count is the
        // first group. A null convertView makes a fresh row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(NoticeBoxesTest.shows(row, "Chess club"));

        // A group the user is not in opens its details.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        // Robolectric records the intent but does not launch the activity, so the details screen
        // is built here from that intent.
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<GroupDetailActivity> detailController = Robolectric.buildActivity(GroupDetailActivity.class, details).setup();
        GroupDetailActivity detail = detailController.get();
        assertEquals("Chess club", detail.nameView.getText().toString());
        assertEquals("Fridays", detail.introView.getText().toString());
        // The details controller is local, so close() cannot reach it, and it is destroyed here.
        detailController.pause().stop().destroy();
    }

    @Test
    public void comingBackFromTheDetailsWithBackKeepsThePicker() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setFid("100");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/joinedCircleList", exchange -> {
            // This group has no intro, since only its name is checked again after the return.
            byte[] body = "{\"result\":1,\"data\":[{\"id\":\"g1\",\"name\":\"Chess club\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        controller = Robolectric.buildActivity(SelGroupSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelGroupSearchActivity.class)).setup();
        ListView list = controller.get().resultFragment.listView;
        for (int i = 0; i < 750 && list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.performItemClick(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), list.getHeaderViewsCount(), 0);
        Intent details = shadowOf(controller.get()).getNextStartedActivity();

        // Back on the details screen gives no result data.
        shadowOf(controller.get()).receiveResult(details, Activity.RESULT_CANCELED, null);
        // Runs anything that the result handling posted before the row is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(NoticeBoxesTest.shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "Chess club"));
    }
}
