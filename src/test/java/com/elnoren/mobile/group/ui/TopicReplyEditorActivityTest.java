/*
 * Tests the round trip between a web page and TopicReplyEditorActivity. The page's JavaScript
 * bridge posts CLIENT_TRIGGER_REPLY_INPUT and WebAppViewerActivity starts the editor. The editor
 * posts the typed reply to a local HttpServer and finishes, and its result, handed back to the
 * viewer, makes the viewer call into the page. Robolectric does not pass results between
 * activities by itself, so the test takes the started intent, builds the editor from it and feeds
 * the editor's result back with receiveResult. The @After method destroys both activities and
 * restores the account and base URL.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A web page's reply box opens the reply editor and hears the posted reply back. */
@RunWith(RobolectricTestRunner.class)
public class TopicReplyEditorActivityTest {
    /**
     * This captures the static base URL as it was before this test, so stop() can restore it.
     */
    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<WebAppViewerActivity> web;
    private ActivityController<TopicReplyEditorActivity> editor;

    @After
    public void stop() {
        // editor is null if the test failed before building it.
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        web.pause().stop().destroy();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        server.stop(0);
    }

    @Test
    public void aReplyPostedFromThePageIsToldToThePage() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context answers every path with the same success JSON, so whichever endpoint the
        // editor posts to gets reply id 77.
        server.createContext("/", exchange -> {
            byte[] bytes = "{\"result\":1,\"data\":{\"id\":77,\"content\":\"同意\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setPuid("2002");
        // The account is marked certified and given only a puid, with no uid.
        account.setIsCertify(1);
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // Robolectric's WebView does not fetch this URL; only the bridge registered on it is used.
        web = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // accessAppWebView reaches through the viewer's fragment to the WebView the bridge is
        // registered on.
        WebView webView = WebAppViewerActivity.accessAppWebView(web.get()).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The payload names group g1 and topic 5 (uuid t5), which the viewer passes on to the
        // editor it starts.
        bridge.postNotification("CLIENT_TRIGGER_REPLY_INPUT", "{\"groupId\":\"g1\",\"topicInfo\":{\"id\":5,\"uuid\":\"t5\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // This intent is both the one used to build the editor and the request that its result is
        // matched against below.
        Intent request = shadowOf(web.get()).getNextStartedActivity();

        editor = Robolectric.buildActivity(TopicReplyEditorActivity.class, request).setup();
        Activity page = editor.get();
        ((EditText) page.findViewById(R.id.etReplyContent)).setText("同意");
        page.findViewById(R.id.btnSend).performClick();
        // Polls up to 750 rounds of 20 ms (about 15 s) while the post completes and the finish
        // reaches the main looper.
        for (int i = 0; i < 750 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        // receiveResult passes the editor's result code and intent to the viewer as the answer to
        // that request.
        shadowOf(web.get()).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The last loaded URL and the last evaluated JavaScript are joined because the viewer may
        // reach the page either way; the check passes if either one names the event and topicId.
        String js = shadowOf(webView).getLastLoadedUrl() + " " + shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("CLIENT_TRIGGER_REPLY_INPUT") && js.contains("topicId"));
    }
}
