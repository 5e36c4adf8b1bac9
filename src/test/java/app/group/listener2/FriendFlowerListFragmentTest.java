/*
 * Starts `FriendFlowerListFragment` in `FragmentContainerActivity` through
 * `FragmentLauncher.toContainer`, as the topic page does, and checks that its readers get flower
 * counts merged in. A local server records every request's path, query and body. It answers the
 * topic-read-person call with two readers and the userTong call with counts for u1 only. The test
 * waits until the first reader holds flower data, then checks that a userTong request carried the
 * account uid and the reader's uid. It also checks that the count and `puid` were copied onto that
 * reader.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.search.FragmentLauncher;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The readers of a topic, opened as the topic page opens them, get their flower counts from the
 * server through ContactFlowerLoader (whose task is started through a raw call).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendFlowerListFragmentTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * A copy-on-write list because the server thread appends while the test thread iterates.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<FragmentContainerActivity> controller;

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
    public void theReadersGetTheirFlowerCounts() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Reads the whole request body so that form parameters sent by POST can be matched as
            // well as the query.
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                form.write(b);
            }
            // Each entry is "path?query body"; a missing query shows as "null" through string
            // concatenation.
            asked.add(path + "?" + exchange.getRequestURI().getQuery() + " " + form.toString("UTF-8"));
            // Readers come without `puid`; only the userTong answer supplies `puid` "p1" and
            // `noteCount` 3 for u1, and any other path gets a bare `{"result":1}`.
            String json = path.endsWith("topicReadPerson")
                    ? "{\"result\":1,\"data\":{\"allCount\":2,\"lastPage\":1,\"list\":[{\"uid\":\"u1\",\"name\":\"Ann\"},{\"uid\":\"u2\",\"name\":\"Bob\"}]}}"
                    : path.endsWith("userTong") ? "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"u1\",\"puid\":\"p1\",\"count\":{\"noteCount\":3}}]}}"
                    : "{\"result\":1}";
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

        // The intent names the fragment class; `toContainer` turns it into an intent for the
        // container activity, and the extras (topic "t9", read count 2) reach the fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendFlowerListFragment.class)
                .putExtra("topicId", "t9").putExtra("readCount", 2);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class,
                FragmentLauncher.toContainer(RuntimeEnvironment.getApplication(), intent, false)).setup();
        // Takes the first fragment the container holds, expected to be the launched one.
        FriendFlowerListFragment fragment = (FriendFlowerListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The empty check comes first so `get(0)` never runs on an empty list; waits up to about
        // 15 s.
        for (int i = 0; i < 750 && (fragment.items.isEmpty() || fragment.items.get(0).getUserFlowerData() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Keeps the last userTong request seen, if several went out.
        String flowerAsk = null;
        for (String a : asked) {
            flowerAsk = a.startsWith("/apis/userTong") ? a : flowerAsk;
        }
        assertNotNull(asked.toString(), flowerAsk);
        // "uid=1001" is the signed-in account's uid and "u1" the first reader, found in either
        // query or body.
        assertTrue(flowerAsk, flowerAsk.contains("uid=1001") && flowerAsk.contains("u1"));
        ContactPersonInfo ann = fragment.items.get(0);
        assertEquals("u1", ann.getUid());
        assertEquals(3, ann.getUserFlowerData().getNoteCount());
        // `puid` "p1" appears only in the userTong answer, so this proves the flower data was
        // merged into the reader object.
        assertEquals("p1", ann.getPuid());
    }
}
