/*
 * Tests ValsaZoPlayActivity twice. First, with no extras, it drives the jsBridge to hide and then
 * show the draggable camera view. Second, with live params against a local HttpServer that reports
 * live status 4, it waits for the screen to record and display that status. tearDown destroys the
 * activity, stops any server and restores ApiUrls.LIVE_URL, which was captured when the test
 * instance was built.
 */
package com.elnoren.mobile.valsazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.config.ApiUrls;

import com.elnoren.mobile.live.LiveParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ValsaZoPlayActivityTest {

    private final String liveUrl = ApiUrls.LIVE_URL;
    private HttpServer server;
    private ActivityController<ValsaZoPlayActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
        ApiUrls.LIVE_URL = liveUrl;
    }

    @Test
    public void whiteboardPageShowsAndHidesTheCameraWindowThroughTheBridge() {
        screen = Robolectric.buildActivity(ValsaZoPlayActivity.class).setup();
        ValsaZoPlayActivity activity = screen.get();
        View camera = activity.findViewById(com.elnoren.mobile.R.id.valsazo_drag);

        // Bridge calls may post to the main looper, so each one is followed by idle before
        // visibility is checked.
        activity.jsBridge.showView(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, camera.getVisibility());

        activity.jsBridge.showView(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.getVisibility());
    }

    @Test
    public void aLiveThatIsNotOnShowsItsStatus() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets this body. The status arrives as the string "4" and is expected
            // back as the int 4.
            byte[] bytes = "{\"livestatus\":\"4\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Set before the activity is built, so its status request goes to this server.
        ApiUrls.LIVE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        LiveParams live = new LiveParams();
        live.setStreamName("s1");
        live.setVdoid("v1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValsaZoPlayActivity.class)
                .putExtra("live_params", live).putExtra("title", "Live");

        screen = Robolectric.buildActivity(ValsaZoPlayActivity.class, intent).setup();
        ValsaZoPlayActivity activity = screen.get();
        // Polls up to 750 times at 20 ms (about 15 s) while reportStatus is still 0, its value
        // before any answer.
        for (int i = 0; i < 750 && activity.reportStatus == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4, activity.reportStatus);
        // The expected text is the format resource filled with the stream name "s1" and status 4.
        assertEquals(activity.getString(com.elnoren.mobile.R.string.valsazo_live_status, "s1", 4),
                activity.statusView.getText().toString());
    }
}
