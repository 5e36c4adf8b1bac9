/*
 * Runs GroupMissionActivity against a local HTTP server. openTheList starts a server on a free
 * port that answers the mission list path with an empty successful list and counts each request.
 * It points BaseUrls.MOBILE_LEARN_URL at that server, signs in, starts the activity for group g1
 * and waits for the first list request. The tests then check for a second request after a refresh,
 * for the fragment in the operation container, and for the editor intent sent by the new button.
 * tearDown puts the base URL back and stops the server.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;
import app.common.BaseUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupMissionActivity;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The group's mission list: a refresh asks the server for the missions again, and its new button
 * opens the mission editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionListFragmentTest {
    private ActivityController<GroupMissionActivity> controller;
    private HttpServer server;
    private String host;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence an
     * AtomicInteger.
     */
    private final AtomicInteger listCalls = new AtomicInteger();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Restores the static base URL saved in openTheList so that later tests reach their own
        // hosts.
        BaseUrls.MOBILE_LEARN_URL = host;
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Before
    public void openTheList() throws Exception {
        // An empty data array: the list loads with no missions, and only the number of requests
        // matters.
        final byte[] body = "{\"result\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ppt/groupAPI/getList", exchange -> {
            listCalls.incrementAndGet();
            // The body length is sent up front and must match the bytes written below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Saved just before the override so that tearDown can restore it.
        host = BaseUrls.MOBILE_LEARN_URL;
        BaseUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Gson().fromJson("{\"id\":\"g1\"}", Group.class);
        controller = Robolectric.buildActivity(GroupMissionActivity.class,
                new Intent().putExtra("groupInfo", group)).setup();
        // Blocks until the first list request has reached the server, so every test starts after
        // the initial load.
        waitForCalls(1);
    }

    @Test
    public void refreshingTheListLoadsTheMissionsAgain() throws Exception {
        MissionListFragment fragment = (MissionListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);

        // setRefreshing on the fragment's expandable view starts the refresh; the request runs
        // asynchronously, hence the wait below.
        MissionListFragment.getExpandableView(fragment).setRefreshing();

        waitForCalls(2);
        // Exactly 2 means the start-up load plus the refresh; a count of 1 means the refresh sent
        // nothing.
        assertEquals(2, listCalls.get());
    }

    @Test
    public void theScreenOpensOnItsMissionTab() {
        assertEquals(MissionListFragment.class, controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_operation).getClass());
    }

    @Test
    public void theNewButtonOpensTheMissionEditor() {
        controller.get().findViewById(R.id.btnNewMission).performClick();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EditMissionActivity.class.getName(), next.getComponent().getClassName());
        // The editor must receive the same group, under the same "groupInfo" extra the activity
        // was started with.
        assertEquals("g1", ((Group) next.getParcelableExtra("groupInfo")).getId());
    }

    /**
     * Polls up to 750 times at 20 ms, about 15 s, idling the main looper each round so that
     * callbacks posted from the network thread run. It returns silently on timeout and leaves the
     * assertion to report the failure.
     */
    private void waitForCalls(int count) throws InterruptedException {
        for (int i = 0; i < 750 && listCalls.get() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
