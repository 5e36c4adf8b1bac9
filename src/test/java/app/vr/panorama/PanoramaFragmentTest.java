/*
 * Runs PanoramaFragment inside a Robolectric FragmentActivity and points its "vrUrl" argument at a
 * JDK HttpServer on 127.0.0.1. The first test checks that the fragment requests that address and
 * hides its loading view once the reply arrives. The second leaves an empty file at the picture's
 * cache path and checks that the picture is still requested from the server. The request runs off
 * the main thread and its result is posted back, so both tests poll the main looper for up to ten
 * seconds. Each test fills the server and controller fields, and tearDown releases them after it.
 */
package app.vr.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import android.support.v4.app.FragmentActivity;

import app.common.file.FileUtils2;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class PanoramaFragmentTest {
    /**
     * Created and started by each test; tearDown stops it with a zero delay, so it does not wait
     * for open exchanges to finish.
     */
    private HttpServer server;
    /**
     * Null until a test builds the activity, so tearDown only runs the lifecycle shutdown on an
     * activity that exists.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Steps the activity through pause, stop and destroy in that order, so the fragment's
            // views and callbacks are released before the next test.
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    @Test
    public void aPanoramaTabLoadsItsAddressAndHidesTheLoadingView() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vr", exchange -> {
            // Counts requests, so the test can show the fragment reached the server and did not
            // just hide the view.
            asked.incrementAndGet();
            // A success reply with an empty list, so the fragment can finish loading with no
            // picture to fetch.
            byte[] body = "{\"result\":1,\"msg\":{\"list\":[]}}".getBytes(StandardCharsets.UTF_8);
            // The fixed length must equal the body length, or the client sees a short or hanging
            // response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // As HomeFragment shows a tab whose address names the panorama model.
        PanoramaFragment fragment = new PanoramaFragment();
        Bundle args = new Bundle();
        // The address carries the port chosen at bind time, so it can only be built after create.
        args.putString("vrUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/vr?model=vr");
        fragment.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View loading = fragment.getView().findViewById(R.id.rlLoading);
        // The loading view must be visible before any reply has been handled.
        assertEquals(View.VISIBLE, loading.getVisibility());
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10000 ms, idling the main looper every 50 ms so the posted reply callback
        // runs, and stops early once the view is GONE.
        while (System.currentTimeMillis() < end && loading.getVisibility() != View.GONE) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(asked.get() > 0);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aPictureWhoseCachedFileCannotBeReadIsDownloadedAgain() throws Exception {
        AtomicInteger pictureAsked = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // getAddress works before start because create already bound the socket, so the list reply
        // can point back at this same server.
        String picUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.jpg";
        server.createContext("/vr", exchange -> {
            // The list sits under "data" and holds one item, whose imgUrl is the picture address.
            byte[] body = ("{\"result\":1,\"data\":{\"list\":[{\"id\":1,\"imgUrl\":\"" + picUrl + "\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/pic.jpg", exchange -> {
            pictureAsked.incrementAndGet();
            // 404 with length -1 sends no body, so the download fails; the test only needs the
            // request to arrive.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // An earlier save was cut off and left the cached picture empty.
        File cached = new File(FileUtils2.getCachePath(picUrl));
        // Creates the cache folders so that the FileOutputStream can create the file.
        cached.getParentFile().mkdirs();
        // Opening and closing the stream leaves a zero-byte file at the cache path.
        new FileOutputStream(cached).close();
        // As on a device, a file that holds no picture decodes to none.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PanoramaFragment fragment = new PanoramaFragment();
        Bundle args = new Bundle();
        args.putString("vrUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/vr?model=vr");
        fragment.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        long end = System.currentTimeMillis() + 10000;
        // Waits until the picture handler has run at least once or ten seconds have passed.
        while (System.currentTimeMillis() < end && pictureAsked.get() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A nonzero count shows that the empty cached file did not stop a fresh download.
        assertTrue(pictureAsked.get() > 0);
    }
}
