/*
 * Checks the round trip from a web page to the group topic editor and back. The page posts a
 * CLIENT_RES_PUBLISH notification through the JavaScript bridge of WebAppViewerActivity, which
 * starts ForwardToGroupEditorActivity. The test sets up that editor from the very intent, fills in
 * a title and sends it to a loopback server. It then hands the editor's result back to the web
 * activity and expects a CustomDialog. stop() destroys the editor and then the web activity,
 * restores ApiUrls.MOBILE_LEARN_URL and stops the server.
 */
package com.elnoren.mobile.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import app.common.dialog.CustomDialog;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A web page publishes a resource into a group through the group topic editor, and hears back. */
@RunWith(RobolectricTestRunner.class)
public class ForwardToGroupEditorActivityTest {
    /**
     * Read when JUnit creates the test instance, before the test redirects the static to the
     * loopback server.
     */
    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<WebAppViewerActivity> web;
    private ActivityController<ForwardToGroupEditorActivity> editor;

    @After
    public void stop() {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        // Destroyed after the editor, which was started from it.
        web.pause().stop().destroy();
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        server.stop(0);
    }

    @Test
    public void aPublishedResourceShowsThePagesSuccessMessage() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets a result of 1 with an empty msg.
            byte[] bytes = "{\"result\":1,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        web = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge object is looked up on the shadow WebView by its registered name, so the test
        // can call it the way page script would.
        WebView webView = WebAppViewerActivity.accessAppWebView(web.get()).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // targetInfo is itself a JSON string inside the JSON, hence the double escaping. tipMsg
        // supplies the success and error texts for the notice shown afterwards.
        bridge.postNotification("CLIENT_RES_PUBLISH", "{\"cataid\":\"100000001\",\"target\":{\"type\":0,"
                + "\"targetInfo\":\"{\\\"id\\\":\\\"g1\\\",\\\"name\\\":\\\"读书会\\\"}\","
                + "\"tipMsg\":{\"sucMsg\":\"已发布到读书会\",\"errMsg\":\"发布失败\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is kept both to launch the editor and to pair the editor's result
        // with it in receiveResult.
        Intent request = shadowOf(web.get()).getNextStartedActivity();

        editor = Robolectric.buildActivity(ForwardToGroupEditorActivity.class, request).setup();
        Activity page = editor.get();
        ((EditText) page.findViewById(R.id.et_title)).setText("新书");
        page.findViewById(R.id.btn_send).performClick();
        // Sending is asynchronous, so up to 750 passes of 20 ms, about 15 seconds, are allowed for
        // the reply to finish the editor.
        for (int i = 0; i < 750 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        // The two activities were built separately, so the editor's result code and intent are
        // passed to the web activity by hand.
        shadowOf(web.get()).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The dialog's ok button must carry the label the test expects.
        assertEquals("去看看", ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.getText().toString());
    }
}
