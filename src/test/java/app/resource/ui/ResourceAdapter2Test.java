/*
 * Drives ResourceListFragment in a bare FragmentActivity against a local HTTP server and watches
 * which endpoints it calls after a header option is clicked. Each test does the same steps: point
 * MOBILE_LEARN_URL at the server, overwrite the current account's uid and puid, add the fragment,
 * lay out its RecyclerView at 480x800 so the option views exist as children, click an option, then
 * idle and sleep until a request counter or a fragment field shows the effect. tearDown restores
 * the URL and the account's saved ids, then stops the server.
 */
package app.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class ResourceAdapter2Test {

    /**
     * Read at construction, before any test overwrites the static URL, so tearDown can restore it.
     */
    private final String savedUrl = ApiUrls.MOBILE_LEARN_URL;
    private ActivityController<FragmentActivity> controller;
    private HttpServer server;
    private Account account;
    /**
     * The tests edit the existing current account in place rather than switching accounts, so its
     * original ids are kept here and written back in tearDown.
     */
    private String savedUid;
    private String savedPuid;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = savedUrl;
        if (account != null) {
            account.setUid(savedUid);
            account.setPuid(savedPuid);
        }
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void choosingTheSharedPageLoadsItsFeed() throws Exception {
        final AtomicInteger sharedRequests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context catches every path. Only dataActivity calls are counted, and every
        // request gets 404 with no body. The test therefore proves that the request is made, not
        // what the fragment does with the reply.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("apis/dataActivity")) {
                sharedRequests.incrementAndGet();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Dereferenced straight away, so these tests need an account to be current already; this
        // class never switches one in.
        account = AccountManager.getInstance().getCurrentAccount();
        savedUid = account.getUid();
        savedPuid = account.getPuid();
        account.setUid("u1");
        account.setPuid("p1");

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ResourceListFragment fragment = new ResourceListFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next lines.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_resource);
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // calls the option search would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View option = null;
        // The first child that contains tv_option1 wins. If no child has it, option stays null and
        // performClick throws, failing the test.
        for (int i = 0; option == null && i < list.getChildCount(); i++) {
            option = list.getChildAt(i).findViewById(R.id.tv_option1);
        }
        option.performClick();
        // The feed loads on a loader's background thread; the main looper is idled until it asks.
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s and stops as soon as one dataActivity request has been counted.
        while (sharedRequests.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(sharedRequests.get() > 0);
    }

    @Test
    public void choosingAnEmptyPageTellsTheHost() throws Exception {
        final AtomicInteger countRequests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("apis/cntForPubSub")) {
                countRequests.incrementAndGet();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        account = AccountManager.getInstance().getCurrentAccount();
        savedUid = account.getUid();
        savedPuid = account.getPuid();
        account.setUid("u1");
        account.setPuid("p1");

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ResourceListFragment fragment = new ResourceListFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Twenty rounds of 50 ms, about 1 s, let the first load finish before the counter is
        // reset.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_resource);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Resetting after the first load means only count requests that follow the click can
        // satisfy the assertion.
        countRequests.set(0);
        View option = null;
        for (int i = 0; option == null && i < list.getChildCount(); i++) {
            option = list.getChildAt(i).findViewById(R.id.tv_option2);
        }
        option.performClick();
        // The talents page has no rows yet: the host's onShowEmpty asks for the talents' counts.
        long end = System.currentTimeMillis() + 10000;
        while (countRequests.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(countRequests.get() > 0);
    }

    @Test
    public void aSharedFeedOfThreePagesOffersMoreAfterItsFirst() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only dataActivity gets a real reply: page 1 of a pageCount of 3, with one row. Every
            // other path gets 404 with no body.
            if (!exchange.getRequestURI().getPath().endsWith("apis/dataActivity")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = "{\"result\":1,\"data\":{\"page\":1,\"pageCount\":3,\"list\":[{\"type\":1,\"title\":\"Algebra notes\",\"uname\":\"Li\"}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        account = AccountManager.getInstance().getCurrentAccount();
        savedUid = account.getUid();
        savedPuid = account.getPuid();
        account.setUid("u1");
        account.setPuid("p1");

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ResourceListFragment fragment = new ResourceListFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_resource);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View option = null;
        for (int i = 0; option == null && i < list.getChildCount(); i++) {
            option = list.getChildAt(i).findViewById(R.id.tv_option1);
        }
        option.performClick();
        // The load-more footer's hint text reflects the paging state after each load.
        TextView hint = (TextView) fragment.loadMoreFooter.findViewById(R.id.tv_hint);
        String loading = fragment.getString(R.string.public_list_loading_hint);
        // Waits until sharedPage has been set and the hint has left the loading text, for at most
        // 200 rounds of 50 ms, about 10 s.
        for (int i = 0; i < 200 && (fragment.sharedPage == 0 || loading.equals(hint.getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The reply was page 1 of 3, so sharedPage records 1. Since 1 is less than 3, the footer
        // must offer more rather than report the end.
        assertEquals(1, fragment.sharedPage);
        assertEquals(fragment.getString(R.string.public_list_has_more_hint), hint.getText().toString());
    }
}
