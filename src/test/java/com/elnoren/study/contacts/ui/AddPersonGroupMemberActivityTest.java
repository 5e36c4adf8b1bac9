/*
 * Runs the add-to-group flow against a JDK HttpServer on a loopback port that records the path and
 * body of the last request and answers with an empty list. The test makes an account current
 * through AccountManager and starts AddPersonGroupMemberActivity with group 5 and one picked
 * person. It then taps the fragment's right button and waits for the activity to finish. tearDown
 * undoes every global change: it destroys the activity, restores ApiUrls.MOBILE_LEARN_URL, stops
 * the server, clears stored account data and drops the current account, so later tests start
 * logged out.
 */
package com.elnoren.study.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.contacts.ui.AddGroupMemberFragment;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.ArrayList;

/** Without "addPerson" the picked persons are added to the group on the server (AddMemberCallback). */
@RunWith(RobolectricTestRunner.class)
public class AddPersonGroupMemberActivityTest {
    private HttpServer server;
    /**
     * Read when the test instance is created, before the test rewrites the static field, so
     * tearDown can restore it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private ActivityController<AddPersonGroupMemberActivity> controller;
    /**
     * The path, a space, then the whole request body of the latest request; written on the
     * server's handler thread.
     */
    private String asked;

    @After
    public void tearDown() {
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
    public void doneAddsThePickedPersonToTheGroupAndFinishes() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Using the start-of-input delimiter makes next() return the entire body as one token.
            asked = exchange.getRequestURI().getPath() + " " + new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] body = "{\"result\":1,\"data\":{\"list\":[]}}".getBytes("UTF-8");
            // The content length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The shared manager is set up with the application, and switchAccount makes uid 1001 and
        // puid 2002 the current account.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        PersonGroup group = new PersonGroup();
        group.setId(5);
        group.setName("Friends");
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("7");
        person.setPuid("77");
        ArrayList<ContactPersonInfo> picked = new ArrayList<>();
        picked.add(person);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonGroupMemberActivity.class);
        // With addPerson false, the persons in selectedItems are moved into the parcelled group 5.
        intent.putExtra("addPerson", false);
        intent.putExtra("personGroup", group);
        intent.putParcelableArrayListExtra("selectedItems", picked);
        controller = Robolectric.buildActivity(AddPersonGroupMemberActivity.class, intent).setup();
        // Draining the looper lets the fragment attach before getFragments is read.
        shadowOf(Looper.getMainLooper()).idle();
        AddPersonGroupMemberActivity activity = controller.get();
        // The page's fragment is expected to be the first in the manager's list.
        AddGroupMemberFragment fragment = (AddGroupMemberFragment) activity.getSupportFragmentManager().getFragments().get(0);

        fragment.rightButton.performClick();
        // Up to 750 rounds of 20 ms, about 15 s, until the activity finishes.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The last request must go to /apis/moveToGroup with gid 5 and puid 77 in its body; the
        // message shows the recorded request on failure.
        assertTrue(asked, asked.startsWith("/apis/moveToGroup ") && asked.contains("gid=5") && asked.contains("puids=77"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
