/*
 * Points the market API base url at a local HTTP server and checks that opening an app entry
 * through AppLauncher starts the right subscribe market screen for a site id. The server records
 * each decoded query and always returns one channel with one app. A test therefore knows the list
 * has loaded once the current fragment holds one app. startServer swaps the url before openMarket
 * runs, and tearDown destroys the opened market before restoring the url and stopping the server.
 */
package com.elnoren.mobile.main.subscribemarket.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import app.market.AppLauncher;
import app.market.AppMarketFragment;
import app.rss.recommend.SubscribeMarketActivity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubscribeMarketScreensTest {

    /**
     * Holds the base url as it was when the test instance was made, so tearDown can put it back.
     */
    private final String saved = app.config.ApiUrls.MOBILE_LEARN_URL;
    /**
     * A copy-on-write list, because the server's handler thread appends while the test thread
     * reads.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<? extends SubscribeMarketActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/appInfos", exchange -> {
            // The raw query is decoded, so the assertions compare plain text such as "p2="
            // followed by the site id.
            queries.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] body = ("{\"totalPage\":1,\"channelList\":[{\"cataid\":\"100000001\",\"id\":\"1\","
                    + "\"content\":{\"aid\":\"7\",\"appId\":\"w7\",\"name\":\"Weather\",\"logoUrl\":\"http://127.0.0.1:9/logo.png\",\"cataId\":\"100000001\"}}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Replaces a static url, so the markets opened below send their requests to the local
        // server until tearDown restores it.
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the full shutdown so the market's work stops before the server is stopped.
            controller.pause().stop().destroy();
        }
        app.config.ApiUrls.MOBILE_LEARN_URL = saved;
        server.stop(0);
    }

    /** Opens the market of the site through AppLauncher, as a tapped app entry does, until its list is in. */
    private <T extends SubscribeMarketActivity> T openMarket(Class<T> type, int siteId) throws Exception {
        // A bare created activity serves as the launcher's context and records the intent the
        // launcher starts.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        AppInfo appInfo = new AppInfo();
        // The site id string from resources becomes the app id, which decides which market
        // AppLauncher opens.
        appInfo.setAppId(host.getString(siteId));
        appInfo.setAvailable(1);
        new AppLauncher(host, null).openApp(appInfo);
        // Builds the requested market class from the very intent AppLauncher started, so the
        // screen sees the extras the launcher set.
        ActivityController<T> market = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup();
        // Stored before polling so tearDown still destroys the screen if the list never loads.
        controller = market;
        // Runs up to 500 rounds of main-looper idle plus a 20 ms real sleep, about ten seconds,
        // waiting for the one-app list. On timeout it returns anyway and the assertions report the
        // failure.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AppMarketFragment fragment = (AppMarketFragment) market.get().pagerAdapter.getCurrentFragment();
            if (fragment != null && fragment.appList != null && fragment.appList.size() == 1) {
                break;
            }
            Thread.sleep(20);
        }
        return market.get();
    }

    @Test
    public void theAppEntryOpensTheAppMarketOfItsSite() throws Exception {
        AppSubscribeMarketActivity market = openMarket(AppSubscribeMarketActivity.class, R.string.site_id_app);
        assertEquals(market.getString(R.string.subscribe_market_app), ((TextView) market.findViewById(R.id.tvTitle)).getText().toString());
        // The first recorded request carries the market's site id as p2.
        assertEquals("p2=" + market.getString(R.string.site_id_app), queries.get(0));
        assertEquals(1, ((AppMarketFragment) market.pagerAdapter.getCurrentFragment()).appList.size());
    }

    @Test
    public void theNewspaperEntryOpensTheNewspaperMarket() throws Exception {
        NpSubscribeMarketActivity market = openMarket(NpSubscribeMarketActivity.class, R.string.site_id_my_newspaper);
        assertEquals(market.getString(R.string.subscribe_market_np), ((TextView) market.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("p2=" + market.getString(R.string.site_id_my_newspaper), queries.get(0));
        assertEquals(1, ((AppMarketFragment) market.pagerAdapter.getCurrentFragment()).appList.size());
    }
}
