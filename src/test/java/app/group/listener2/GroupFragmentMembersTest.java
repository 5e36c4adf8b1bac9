/*
 * Adds `GroupFragment` to a bare `FragmentActivity` for a joined group whose auth allows deleting
 * members, with a local server that logs every request. The server answers the members call with
 * five people and everything else with "ok". Four members fit a row, so five give two rows, with
 * Dan alone at slot 0 of the second. After the grid loads, the test walks the flow in order:
 * avatar opens a member, the manager toggles delete mode, a mark removes Ann and reloads, a cell
 * tap leaves delete mode, and a long press reloads again. Each step depends on the request count
 * left by the one before.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The group info page shows its members four to a row: an avatar opens the member; a manager switches on
 * the delete marks, a mark takes that member out of the group, a tap on a cell ends the removal, and a long
 * press reloads the members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentMembersTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Copy-on-write because the server thread appends while the test reads; indices follow request
     * order.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<FragmentActivity> controller;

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

    /**
     * Waits up to about 15 s for `count` logged requests, then about 200 ms more so the answer can
     * reach the views.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 750 && asked.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void membersOpenAndAManagerRemovesOne() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
            String json = path.endsWith("circleMembers")
                    ? "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"1001\",\"name\":\"Me\"},{\"uid\":\"7\",\"name\":\"Ann\"},"
                    + "{\"uid\":\"8\",\"name\":\"Bob\"},{\"uid\":\"9\",\"name\":\"Cy\"},{\"uid\":\"10\",\"name\":\"Dan\"}]}}"
                    : "{\"result\":1,\"msg\":\"ok\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b7");
        // Joined status and `delMem` set to 1 are what allow delete mode to be switched on.
        group.setStatus_join(1);
        GroupAuth auth = new GroupAuth();
        auth.setDelMem(1);
        group.setGroupAuth(auth);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        GroupFragment fragment = GroupFragment.newInstance(args);
        // `commitNow` adds the fragment synchronously, so `getView()` is usable at once.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(1);

        LinearLayout rows = (LinearLayout) fragment.getView().findViewById(R.id.llMembers);
        // Each round after the first request costs about 200 ms, so this allows roughly 15 s for
        // two rows.
        for (int i = 0; i < 75 && rows.getChildCount() < 2; i++) {
            waitFor(1);
        }
        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("Dan", ((TextView) second.findViewById(R.id.tvUserName0)).getText().toString());
        View first = rows.getChildAt(0);
        // Before delete mode no mark is shown.
        assertEquals(View.GONE, first.findViewById(R.id.ivDelete1).getVisibility());

        first.findViewById(R.id.ivAvatar1).performClick();
        Intent shown = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), shown.getComponent().getClassName());
        // Slot 1 of the first row holds Ann, uid 7, after "Me" at slot 0.
        assertEquals("7", shown.getStringExtra("uid"));

        // The rows are read again from the container after each change so the checks see the
        // current children.
        fragment.getView().findViewById(R.id.tvMemberDelete).performClick();
        first = rows.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivDelete1).getVisibility());
        // Slot 0 holds uid 1001, the signed-in account, and gets no mark.
        assertEquals(View.GONE, first.findViewById(R.id.ivDelete0).getVisibility());
        // In delete mode an avatar opens nobody.
        first.findViewById(R.id.ivAvatar1).performClick();
        // The earlier intent was already taken off the queue, so null means this click started
        // nothing.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        first.findViewById(R.id.ivDelete1).performClick();
        // Three requests: the first load, the member delete and the members reload after it.
        waitFor(3);
        // `uid3=7` names Ann as the member taken out.
        assertTrue(asked.toString(), asked.get(1).startsWith("/apis/delCmems?") && asked.get(1).contains("uid3=7"));
        assertTrue(asked.toString(), asked.get(2).startsWith("/apis/circleMembers"));

        rows.getChildAt(0).findViewById(R.id.rlUser2).performClick();
        // A tap on another cell ends delete mode and hides the marks again.
        assertFalse(fragment.memberAdapter.deleteMode);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ivDelete1).getVisibility());

        // A manager's long press on a member reads the group and its members again.
        assertTrue(rows.getChildAt(0).findViewById(R.id.ivAvatar1).performLongClick());
        // The long press adds two requests, five in all; the members request may land at index 3
        // or 4, so either is accepted.
        waitFor(5);
        assertTrue(asked.toString(), asked.get(4).startsWith("/apis/circleMembers") || asked.get(3).startsWith("/apis/circleMembers"));
    }
}
