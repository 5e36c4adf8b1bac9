/*
 * Drives `SetGroupAdminActivity` for a group against a local server that answers the members call
 * and the set-manager call, logging each path and query. After the admin list fills, clicks on the
 * Ann row's container, avatar and tag, and on the add row, must each start the expected activity.
 * Delete on the Ann row must send a set-manager request that drops her role, followed by a fresh
 * members request. Started activities are only recorded by Robolectric, so none of these clicks
 * leave the activity.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupMemberActivity;
import com.elnoren.mobile.group.ui.SetGroupAdminActivity;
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
 * The admin page lists the group's creator and admins with an add row: a row opens its member, the tag the
 * member page, the add row the member page for a result, and delete takes the admin role away on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminListTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Shared with the server thread, hence copy-on-write; the order of entries is the order
     * requests arrived.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<SetGroupAdminActivity> controller;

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
     * One context per exact path; unregistered paths get the server's default 404. Only the query
     * is logged, not any request body.
     */
    private void answer(String path, String json) {
        server.createContext(path, exchange -> {
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /**
     * First waits, for up to 750 × 20 ms, until at least `count` requests have arrived. Then it
     * pumps 10 more rounds (about 200 ms), because a request is logged before its answer is parsed
     * and posted back to the main thread.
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
    public void adminRowsOpenMembersAndDeleteTakesTheRoleAway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Manager levels 5, 1 and 0; the later assertions expect three adapter items, Ann at
        // position 1 and the add row at position 2, so Bob with level 0 is not among them.
        answer("/apis/circleMembers", "{\"result\":1,\"data\":{\"list\":["
                + "{\"uid\":\"1001\",\"name\":\"Me\",\"manager\":5},"
                + "{\"uid\":\"7\",\"name\":\"Ann\",\"manager\":1},"
                + "{\"uid\":\"8\",\"name\":\"Bob\",\"manager\":0}]}}");
        answer("/apis/setManager", "{\"result\":1,\"msg\":\"ok\"}");
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b7");
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGroupAdminActivity.class).putExtra("args", args);
        controller = Robolectric.buildActivity(SetGroupAdminActivity.class, intent).setup();
        SetGroupAdminActivity activity = controller.get();
        waitFor(1);

        ListView admins = (ListView) activity.findViewById(R.id.lvAdmins);
        // Once a request is logged, each `waitFor(1)` costs only the 200 ms tail, so this allows
        // about 15 s for the list to reach three items.
        for (int i = 0; i < 75 && admins.getAdapter().getCount() < 3; i++) {
            waitFor(1);
        }
        assertEquals(3, admins.getAdapter().getCount());
        // A fresh row from the adapter rather than a laid-out child; clicks act through the
        // listeners the adapter set on it.
        View annRow = admins.getAdapter().getView(1, null, admins);
        assertEquals("Ann", ((android.widget.TextView) annRow.findViewById(R.id.tvAdminName)).getText().toString());

        annRow.findViewById(com.fanzhou.R.id.itemContainer).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("7", shown.getStringExtra("uid"));

        annRow.findViewById(R.id.ivAvatar).performClick();
        // The avatar, like the row container, opens member 7.
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("uid"));

        annRow.findViewById(R.id.tvAdminTag).performClick();
        shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), shown.getComponent().getClassName());

        admins.getAdapter().getView(2, null, admins).findViewById(R.id.rlAddAdmin).performClick();
        shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), shown.getComponent().getClassName());
        // The add row passes the same group on, checked by its id "g1".
        Group sent = shown.getBundleExtra("args").getParcelable("groupInfo");
        assertEquals("g1", sent.getId());

        annRow.findViewById(R.id.tvDelete).performClick();
        // Three requests in all: the first members load, the set-manager call and the reload it
        // triggers.
        waitFor(3);
        // Index 1 is the delete request because the earlier clicks only started activities and
        // sent nothing.
        String delete = asked.get(1);
        // `uid3=7` is Ann and `flag=0` removes the admin role.
        assertTrue(delete, delete.startsWith("/apis/setManager?") && delete.contains("uid3=7") && delete.contains("flag=0"));
        assertTrue(asked.toString(), asked.get(2).startsWith("/apis/circleMembers"));
    }
}
