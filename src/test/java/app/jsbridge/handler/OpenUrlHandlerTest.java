/*
 * Has a web page ask the client, through the JavaScript bridge, to send data to a local URL whose
 * server always answers 500. It then waits for the reply script and checks that it carries result
 * 0. The server is stopped in a finally block, so the port is freed even when an assertion fails.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlHandlerTest {

    @Test
    public void aPostThatTheServerRefusesIsReportedToThePageAsAFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/save", exchange -> {
            // A length of -1 sends a 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent().putExtra("url", "http://localhost/page");
            WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
            WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                    shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);

            // The post data is itself a JSON string, so its quotes are escaped once for the outer
            // JSON and once for Java.
            bridge.postNotification("CLIENT_OPEN_URL", "{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/save\",\"loadType\":3,\"postDataJson\":\"{\\\"title\\\":\\\"a\\\"}\"}");
            String js = null;
            // Waits up to 150 × 100 ms, about 15 s, for a script naming the call.
            for (int i = 0; i < 150 && (js == null || !js.contains("CLIENT_OPEN_URL")); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                js = shadowOf(webView).getLastEvaluatedJavascript();
            }

            // On failure, the message shows the last script evaluated.
            assertTrue(js, js.contains("CLIENT_OPEN_URL") && js.contains("\"result\":0"));
        } finally {
            server.stop(0);
        }
    }
}
