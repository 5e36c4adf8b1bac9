/*
 * Follows a web page's bridge request for pictures, from the pick or screenshot through
 * UploadListActivity and back into the page as a JavaScript call. startServer answers every upload
 * with fixed JSON: an html img pointing at p1, plus width, height and size. Each test drives
 * WebAppViewerActivity and takes the intents it starts from the shadow's queue. It then builds
 * UploadListActivity from that intent, waits for it to finish, feeds its result back with
 * receiveResult and reads the last JavaScript evaluated. The @After step destroys both activities
 * and restores the global URL.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.group.ui.AlbumActivity;
import app.jsbridge.handler.BaseHandler;
import app.jsbridge.handler.ImagePickCallback;
import app.jsbridge.handler.ScreenshotAction;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.fanzhou.common.ImageItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.config.ApiUrls;

/** The upload list as the web pages' pictures reach it (mode 1, "selectImage"), against a local server. */
@RunWith(RobolectricTestRunner.class)
public class UploadListActivityTest {
    /**
     * A new server per test, started in startServer and stopped in stop.
     */
    private HttpServer server;
    private String cloudUrl;
    /**
     * Both controllers are kept as fields so stop can take the activities through pause, stop and
     * destroy.
     */
    private ActivityController<WebAppViewerActivity> viewer;
    private ActivityController<UploadListActivity> page;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "{\"html\":\"<img src='http://cloud/p1'>\",\"width\":4,\"height\":3,\"size\":3}".getBytes(StandardCharsets.UTF_8);
        // The context matches every path under /upload.
        server.createContext("/upload", exchange -> {
            // The request body is discarded; only the reply matters here.
            exchange.getRequestBody().close();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The old URL is saved so stop can restore it for other tests.
        cloudUrl = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // The upload page exists only if a test got far enough to build it.
        if (page != null) {
            page.pause().stop().destroy();
        }
        viewer.pause().stop().destroy();
        ApiUrls.CLOUD_URL = cloudUrl;
        server.stop(0);
    }

    @Test
    public void albumPicturesOfTheWebPageAreUploadedAndHandedBackAsFiles() throws Exception {
        viewer = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
        WebAppViewerActivity activity = viewer.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is reached through the app web view's client, which is where the bridge
        // object is registered.
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        // The object registered under JS_BRIDGE_NAME is called directly, as script in the page
        // would call it.
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The key "camare" is sent as written; the final check expects the value 6 back under
        // "camera".
        bridge.postNotification("CLIENT_CHOOSE_IMAGE", "{\"camare\":6}");
        shadowOf(Looper.getMainLooper()).idle();
        // The pick request must start the album screen first.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());

        File image = File.createTempFile("pick", ".jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ImageItem item = new ImageItem();
        item.setImagePath(image.getPath());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The album's result carries the picked items under "selectedBmp".
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selectedBmp", picked));
        shadowOf(Looper.getMainLooper()).idle();

        // The viewer then starts the upload list with the picked picture.
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadListActivity.class.getName(), upload.getComponent().getClassName());
        page = Robolectric.buildActivity(UploadListActivity.class, upload).setup();
        // At most 750 rounds of 20 ms while the upload runs against the local server.
        for (int i = 0; i < 750 && !page.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());

        // The upload page's result intent is handed to the viewer as if the page had returned.
        shadowOf(activity).receiveResult(upload, Activity.RESULT_OK, shadowOf(page.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("jsBridge.trigger('CLIENT_CHOOSE_IMAGE_RESULT'"));
        // The script must carry the uploaded URL p1, a field spelled "heith", and the camera value
        // from the request.
        assertTrue(script, script.contains("p1") && script.contains("heith") && script.contains("\"camera\":6"));
    }

    @Test
    public void theSnapshotsPictureIsUploadedAndHandedToThePage() throws Exception {
        viewer = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
        WebAppViewerActivity activity = viewer.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        ((WebAppViewerFragment.JsInterfaceBridge) shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME))
                .postNotification("CLIENT_SNAPSHOT", "{\"type\":2}");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen started for the snapshot is taken off the queue, so the next read returns the
        // upload page.
        shadowOf(activity).getNextStartedActivity();
        ScreenshotAction snapshot = null;
        // The last ScreenshotAction among the registered handlers is kept; snapshot stays null if
        // there is none.
        for (BaseHandler handler : WebAppViewerActivity.accessAppWebView(activity).jsPluginManager.getHandlers()) {
            if (handler instanceof ScreenshotAction) {
                snapshot = (ScreenshotAction) handler;
            }
        }
        File image = File.createTempFile("shot", ".png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // what the screen capture hands on once the picture is written
        new ImagePickCallback(snapshot).onSuccess(image.getPath());

        // Handing the written picture on must start the upload list.
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadListActivity.class.getName(), upload.getComponent().getClassName());
        page = Robolectric.buildActivity(UploadListActivity.class, upload).setup();
        // At most 750 rounds of 20 ms until the upload page finishes.
        for (int i = 0; i < 750 && !page.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(activity).receiveResult(upload, Activity.RESULT_OK, shadowOf(page.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The null check fails cleanly if no script was ever evaluated.
        assertTrue(script, script != null && script.startsWith("jsBridge.trigger('CLIENT_SNAPSHOT'") && script.contains("p1"));
    }
}
