/*
 * Signs in an account, opens the group-created screen for group g1 and follows the invite button
 * into the contact search screen. The pick is fed back with two persons; the screen should show
 * the invited count and call apis/addGroupMembers on a local HTTP server, whose refusal message
 * must appear as a toast. tearDown restores the base URL and clears the stored and current
 * account, since AccountManager is a shared singleton that would otherwise carry the login into
 * other tests.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.AllPersonSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * After a group is made, its maker invites persons picked from the contacts: the pick opens the contacts,
 * and the persons picked are counted and sent to the group.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupSuccessActivityTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    /**
     * Written on the server thread and read by the test thread, hence volatile.
     */
    private volatile String asked;

    @After
    public void logOut() {
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void pickedPersonsAreInvited() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; its answer refuses the invite with a message the screen is
        // expected to show.
        server.createContext("/apis/addGroupMembers", exchange -> {
            asked = exchange.getRequestURI().getQuery();
            byte[] body = "{\"result\":false,\"msg\":\"group is full\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // Closing the exchange completes the response so the app's request can return.
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // Installs the account through the singleton built with the test application, so requests
        // can carry its ids.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        group.setId("g1");
        Intent intent = new Intent().putExtra("groupInfo", group);
        CreateGroupSuccessActivity activity = Robolectric.buildActivity(CreateGroupSuccessActivity.class, intent).setup().get();

        activity.findViewById(R.id.btnInvite).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllPersonSearchActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<ContactPersonInfo> persons = new ArrayList<>();
        for (String puid : new String[]{"7", "8"}) {
            ContactPersonInfo person = new ContactPersonInfo();
            person.setPuid(puid);
            persons.add(person);
        }
        // Robolectric delivers the result as if the contact screen returned it, with the persons
        // under selectedItems.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedItems", persons));
        // The invite call runs off the main thread, so this waits for the refusal toast, up to 750
        // rounds of 20 ms.
        for (int i = 0; i < 750 && !"group is full".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.create_group_invited_count, 2),
                ((TextView) activity.findViewById(R.id.tvCount)).getText().toString());
        // The query must name group g1 and the picked puids joined by commas in pick order, 7,8.
        assertTrue(asked, asked.contains("gid=g1") && asked.contains("puids=7,8"));
        // The group refuses the invite: its reason is said.
        assertEquals("group is full", ShadowToast.getTextOfLatestToast());
    }
}
