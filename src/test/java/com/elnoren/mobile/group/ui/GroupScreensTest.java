/*
 * Drives the one-key group flow from a web page to the server. A page in WebAppViewerActivity
 * posts CLIENT_OPEN_ONEKEYOPERATION through its JavaScript bridge, and the activity then starts
 * OneKeyOperationActivity for a result. Confirming that screen's dialog sends one request to a
 * local HttpServer, which ApiUrls.MOBILE_LEARN_URL points at. The group id returned by the server
 * must come back in the result intent. Both activities and the server are kept in fields so
 * tearDown can release them even when an assertion fails.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.dialog.CustomDialog;
import app.config.ApiUrls;

/** Group screens that the first commit's handlers open. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    /**
     * MOBILE_LEARN_URL is a mutable static shared by every test, so its value is captured here and
     * restored in tearDown.
     */
    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<?> caller;
    private ActivityController<?> screen;

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        // The started screen is destroyed before the page that started it, which is the reverse of
        // the order they were opened.
        if (screen != null) screen.pause().stop().destroy();
        if (caller != null) caller.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    @Test
    public void aPageAskingForAOneKeyGroupGetsTheCreatedGroupBack() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port; the real port is read back from the server's
        // address when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Every request gets the same reply, a success with group id g77, whatever its path.
            byte[] bytes = "{\"result\":1,\"data\":{\"id\":\"g77\",\"name\":\"Math\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        caller = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
        WebAppViewerActivity page = (WebAppViewerActivity) caller.get();
        // Idling the main looper runs the work the activity posted during setup, so the web view
        // and its bridge exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The page's payload names class c5 and the name Math; both must reappear as query
        // parameters of the request.
        bridge.postNotification("CLIENT_OPEN_ONEKEYOPERATION", "{\"type\":\"group\",\"data\":{\"id\":\"c5\",\"name\":\"Math\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The handler starts the next screen for a result, so the intent is taken from the
        // started-for-result record.
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(OneKeyOperationActivity.class.getName(), next.getComponent().getClassName());

        screen = Robolectric.buildActivity(OneKeyOperationActivity.class, next).setup();
        OneKeyOperationActivity oneKey = (OneKeyOperationActivity) screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // The request runs off the main thread. Up to 500 waits of 20 ms (about ten seconds) pass,
        // and each idles the looper to deliver posted callbacks, until the screen finishes.
        for (int i = 0; i < 500 && !oneKey.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, asked.size());
        // startsWith allows extra parameters after id and name, but the exact order
        // id=c5&name=Math is required.
        assertTrue(asked.get(0), asked.get(0).startsWith("/apis/createOneKeyGroup?id=c5&name=Math"));
        assertEquals(Activity.RESULT_OK, shadowOf(oneKey).getResultCode());
        // The msg extra must carry g77 from the server's reply, which proves the response was
        // passed back to the caller.
        assertTrue(shadowOf(oneKey).getResultIntent().getStringExtra("msg").contains("g77"));
    }
}
