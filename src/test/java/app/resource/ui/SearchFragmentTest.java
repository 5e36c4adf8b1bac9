/*
 * Tests SearchFragment's course list against a local server whose handler fails the first request
 * with 500 and answers every later request with one course, c1. setUp starts that server, points
 * both MOBILE_LEARN_URL and ServerUrls.DEFAULT_URL at it and switches in an account with uid 1001.
 * tearDown restores both URLs, clears the account and stops the server. Each test adds the
 * fragment, then sleeps and idles the main looper until the reload view shows or the resource list
 * fills. The shared requests counter decides which reply a request gets, so a test can set it to 1
 * to make the first load succeed.
 */
package app.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.resource.home.HomeResource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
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

import app.resource.cache.db.HomeResourceDao;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private HttpServer server;
    private String learnUrl;
    private String defaultUrl;
    private ActivityController<FragmentActivity> controller;
    /**
     * Shared by every request the handler serves. getAndIncrement returns 0 only for the first
     * request, which is the one that fails.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The first load fails; the retry gets one course.
            boolean first = requests.getAndIncrement() == 0;
            byte[] bytes = ("{\"result\":1,\"msg\":\"\",\"channelList\":[{\"cataid\":\"100000001\",\"key\":\"c1\","
                    + "\"content\":{\"name\":\"Algebra\"}}]}").getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body. The try block still closes the stream, which ends the
            // exchange.
            exchange.sendResponseHeaders(first ? 500 : 200, first ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!first) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        learnUrl = app.config.ApiUrls.MOBILE_LEARN_URL;
        defaultUrl = app.api.urls.ServerUrls.DEFAULT_URL;
        // Both base URLs point at the local server, so loads through either URL reach this
        // handler.
        app.config.ApiUrls.MOBILE_LEARN_URL = local;
        app.api.urls.ServerUrls.DEFAULT_URL = local;
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        app.config.ApiUrls.MOBILE_LEARN_URL = learnUrl;
        app.api.urls.ServerUrls.DEFAULT_URL = defaultUrl;
        app.account.AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
        server.stop(0);
    }

    @Test
    public void theRetryAfterAFailedLoadShowsTheCoursesTheServerAnswers() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SearchFragment fragment = new SearchFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View retry = fragment.getView().findViewById(com.elnoren.mobile.R.id.reload);
        // At most 750 rounds of 20 ms, about 15 s. The first load gets the 500, so the fragment
        // should show the reload view.
        for (int i = 0; i < 750 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The retry is the second request: the counter is 1, so it gets the one-course reply.
        retry.performClick();
        for (int i = 0; i < 750 && SearchFragment.getResourceList(fragment).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, SearchFragment.getResourceList(fragment).size());
        assertEquals("c1", SearchFragment.getResourceList(fragment).get(0).getKey());
    }

    @Test
    public void withNoNetworkTheRetryShows() throws Exception {
        // Binding to port 0 and then closing the socket yields a port nothing listens on, so the
        // fragment's connection is refused.
        ServerSocket closed = new ServerSocket(0);
        String local = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        app.config.ApiUrls.MOBILE_LEARN_URL = local;
        app.api.urls.ServerUrls.DEFAULT_URL = local;
        SearchFragment fragment = open();
        View retry = fragment.getView().findViewById(com.elnoren.mobile.R.id.reload);
        for (int i = 0; i < 750 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void aCourseGoneFromTheServerLeavesTheHomePage() throws Exception {
        // A stored home entry for uid 1001 under the same cataid. Its key "gone" does not appear
        // in the server's reply.
        HomeResource gone = new HomeResource();
        gone.setUserId("1001");
        gone.setCataid("100000001");
        gone.setKey("gone");
        gone.setResourceJson("{\"key\":\"gone\"}");
        HomeResourceDao home = new HomeResourceDao(RuntimeEnvironment.getApplication());
        home.insert(gone);
        // Setting the counter to 1 skips the failing reply, so the fragment's first load succeeds.
        requests.set(1);
        SearchFragment fragment = open();
        for (int i = 0; i < 750 && SearchFragment.getResourceList(fragment).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, SearchFragment.getResourceList(fragment).size());
        // After a load that lists only c1, the stored entry with key "gone" must have been removed
        // from the home table.
        assertFalse(home.exists("1001", "100000001", "gone"));
    }

    @Test
    public void aCourseWithoutContentIsListedWithTheOthers() throws Exception {
        // A separate server whose reply adds a course c2 with no content object. It replaces the
        // setUp server for this test only and is stopped in finally.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = ("{\"result\":1,\"msg\":\"\",\"channelList\":[{\"cataid\":\"100000001\",\"key\":\"c1\","
                    + "\"content\":{\"name\":\"Algebra\"}},{\"cataid\":\"100000001\",\"key\":\"c2\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        other.start();
        try {
            String local = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
            app.config.ApiUrls.MOBILE_LEARN_URL = local;
            app.api.urls.ServerUrls.DEFAULT_URL = local;
            SearchFragment fragment = open();
            for (int i = 0; i < 750 && SearchFragment.getResourceList(fragment).isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Both courses are listed, so a missing content object does not drop c2.
            assertEquals(2, SearchFragment.getResourceList(fragment).size());
        } finally {
            other.stop(0);
        }
    }

    /**
     * Stores the controller so tearDown destroys the activity. commitNow attaches the fragment
     * synchronously, so its view exists on return.
     */
    private SearchFragment open() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SearchFragment fragment = new SearchFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
