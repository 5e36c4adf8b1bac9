/*
 * Checks that ContactFlowerLoader, given 501 contact ids with an empty one last, still delivers
 * one result to its callback. A local HttpServer answers every request with the same one-entry
 * list. The account switch gives the loader a signed-in user. The test then polls the main looper
 * until the callback fires or about five seconds pass, and tearDown restores the static URL and
 * account, since both outlive the test.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.account.AccountStorage;
import app.common.task.BaseAsyncTask;
import app.config.ApiUrls;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.to.TDataList;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Flower counts asked for in batches come back to the caller once, after the last batch sent. */
@RunWith(RobolectricTestRunner.class)
public class ContactFlowerLoaderTest {
    /**
     * Saved before the test changes the static URL, so tearDown can put it back for later tests.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Gets one entry per onPostExecute call, so its size is the number of times the callback
     * fired.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aBatchWithOnlyAnEmptyIdStillLetsTheCountsArrive() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets this body: one entry for u1 with a note count of 3. Whatever request
            // a batch sends, it succeeds.
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"u1\",\"puid\":\"p1\",\"count\":{\"noteCount\":3}}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        ContactFlowerLoader loader = new ContactFlowerLoader(RuntimeEnvironment.getApplication());
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            uids.add("u" + i);
        }
        // The empty id goes after 500 real ones, the case the test name describes.
        uids.add("");
        loader.uids = uids;
        loader.loadFlowers(new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                results.add(result);
            }
        });
        // Up to 250 rounds of 20 ms. The sleep lets background work finish, idle() runs what it
        // posted to the main looper, and the loop ends as soon as a result arrives.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one delivery, matching the class's rule of one callback after the last batch.
        assertEquals(1, results.size());
        // The first entry of the delivered list must be the u1 entry the server sent.
        FriendFlowerData ann = ((TDataList<FriendFlowerData>) results.get(0)).getData().getList().get(0);
        assertEquals("u1", ann.getUid());
    }
}
