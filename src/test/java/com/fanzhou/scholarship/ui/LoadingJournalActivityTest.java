/*
 * Checks that the journal page loader, given a reply whose type is html and not a PDF, shows an
 * error toast and finishes itself. A local server returns that one JSON reply for the url extra,
 * and the test polls until the activity is finishing.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingJournalActivityTest {

    @Test
    public void aPageThatIsNotAPdfIsToldAndTheScreenCloses() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "{\"type\":\"html\",\"url\":\"http://read.example/p1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingJournalActivity.class)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/page");
            LoadingJournalActivity activity = Robolectric.buildActivity(LoadingJournalActivity.class, intent).setup().get();
            // The loop ends as soon as the activity finishes; the assertion after it reports a
            // timeout after 300 rounds.
            for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            // This exact text is the toast shown for an unsupported page type.
            assertEquals("解析页码失败，暂不支持该页类型", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }
}
