/*
 * Checks that a CLIENT_OPERATE_FRIEND notice from a web page opens ValidateFriendActivity, and
 * that confirming its dialog posts a delete-friend request naming that person. A local HTTP server
 * records each request as path, a space, then the whole body, in a queue that the test reads. The
 * server, the saved API base and both activity controllers are fields, so that tearDown can undo
 * them whatever the test did.
 */
package com.elnoren.study.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.account.AccountStorage;
import app.common.dialog.CustomDialog;
import app.config.ApiUrls;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The web page's CLIENT_OPERATE_FRIEND hands friendid, friendPid and removeFriend; the page removes that person. */
@RunWith(RobolectricTestRunner.class)
public class ValidateFriendActivityTest {
    /**
     * Set by the test and stopped in tearDown, so a test that fails midway still releases its
     * port.
     */
    private HttpServer server;
    private String host;
    private ActivityController<WebAppViewerActivity> web;
    private ActivityController<ValidateFriendActivity> page;

    /**
     * Destroys the friend page before the web viewer that started it, then restores the API base
     * and drops the logged-in account so that later tests start signed out.
     */
    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (web != null) {
            web.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theWebPagesRemoveFriendAsksToRemoveAndSendsThatPerson() throws Exception {
        // Holds up to 4 recorded requests; the test waits on it because requests come in on the
        // server's own threads.
        final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        final byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The "\\A" delimiter makes Scanner return the whole request body as one token.
            requests.add(exchange.getRequestURI().getPath() + " "
                    + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        // A current account with uid 1001 is set so that the app can build signed-in requests.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        web = Robolectric.buildActivity(WebAppViewerActivity.class,
                new Intent().putExtra("url", "http://localhost/page")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(web.get()).getWebClient().getWebView();
        // The bridge is the object the viewer registered with the WebView under JS_BRIDGE_NAME, so
        // calling it directly acts like the page's JavaScript calling it.
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The payload names friendid u7, puid p7 and operate 1; these ids are what the request
        // must carry.
        bridge.postNotification("CLIENT_OPERATE_FRIEND", "{\"friendid\":\"u7\",\"puid\":\"p7\",\"operate\":1}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(web.get()).getNextStartedActivity();
        assertEquals(ValidateFriendActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is recorded, not launched, so the page is built from it with the
        // extras the bridge put there.
        page = Robolectric.buildActivity(ValidateFriendActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();

        // Waits up to 15 s for the request sent after OK. The request is passed as the assertion
        // message, so a failure shows what actually arrived.
        String request = requests.poll(15, TimeUnit.SECONDS);
        assertTrue(request, request != null && request.startsWith("/apis/friend/deleteFriend "));
        // friendid is sent as tuid and puid as puid.
        assertTrue(request, request.contains("puid=p7") && request.contains("tuid=u7"));
    }
}
