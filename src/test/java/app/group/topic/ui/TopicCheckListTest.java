/*
 * Opens the topic check list for a group, deletes its only pending topic through the row's delete
 * button and confirm dialog, and checks that a delete request reached the server and the row is
 * gone. A local HTTP server answers the list and delete paths with fixed JSON and logs every
 * request it gets. A signed-in account is installed first. tearDown destroys the activity,
 * restores the base URL and clears the stored account.
 */
package app.group.topic.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.topic.TopicCheckListActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A pending topic deleted from the check list is asked to be deleted, and leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class TopicCheckListTest {
    private HttpServer server;
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Null if the test failed before the activity was built, which tearDown checks for.
     */
    private ActivityController<TopicCheckListActivity> controller;
    /**
     * Appended to by the server's handler threads while the test thread iterates it, so it uses a
     * copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        // Clears the account saved by switchAccount, so later tests don't start signed in.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Registers a handler that answers the given path with fixed JSON and logs the request as
     * path, "?", query; with no query, the text "null" follows the "?".
     */
    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Polls up to 750 times at 20 ms, about 15 s, idling the main looper each time. It returns
     * silently when time runs out, and the assertions that follow report the failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aDeletedPendingTopicIsDeletedOnTheServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One pending topic whose uuid is u-3 and whose board id is b1, which the delete request
        // is later checked for.
        answer("/apis/topicCheckList", "{\"result\":1,\"data\":{\"lastPage\":1,\"lastValue\":\"\",\"list\":"
                + "[{\"id\":3,\"uuid\":\"u-3\",\"bbsid\":\"b1\",\"title\":\"Chess night\"}]}}");
        answer("/apis/deleteTopic", "{\"result\":1,\"msg\":\"deleted\"}");
        // HttpServer picks the longest matching context, so this one catches every path not
        // registered above and answers it with result 0.
        answer("/", "{\"result\":0}");
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b1");
        Bundle args = new Bundle();
        // The cast selects the Parcelable overload of putParcelable.
        args.putParcelable("group", (Parcelable) group);
        controller = Robolectric.buildActivity(TopicCheckListActivity.class,
                new Intent().putExtra("args", args)).setup();
        final RecyclerView list = controller.get().findViewById(com.fanzhou.R.id.rvList);
        // The delete button only exists once the list response has been parsed and the row bound.
        waitFor(() -> list.findViewById(R.id.tvDelete) != null);

        list.findViewById(R.id.tvDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The deletion only goes ahead after the confirm dialog's OK is clicked.
        dialog.findViewById(R.id.btnOk).performClick();
        waitFor(() -> list.findViewById(R.id.tvDelete) == null);

        String deleted = null;
        // Keeps the last logged request that names the topic's uuid.
        for (String request : asked) {
            if (request.contains("uuid=u-3")) {
                deleted = request;
            }
        }
        // On failure, the message lists every request the server logged.
        assertTrue(String.valueOf(asked), deleted != null && deleted.startsWith("/apis/deleteTopic?"));
        assertTrue(deleted, deleted.contains("bbsid=b1"));
        assertNull(list.findViewById(R.id.tvDelete));
    }
}
