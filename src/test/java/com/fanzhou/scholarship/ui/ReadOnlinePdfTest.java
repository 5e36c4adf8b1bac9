/*
 * Downloads a small PDF body from a local server through ReadOnlinePdf and checks that the file is
 * handed to an outside viewer with the PDF type, after which the screen finishes. Before the
 * activity starts, the test points external storage at the parent of the app's file root and
 * empties the file provider's cached roots, so the URI built for the download can be resolved.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.common.file.FileUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadOnlinePdfTest {

    @Test
    public void downloadsThePdfAndHandsItToAReader() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.pdf", exchange -> {
            // A body that begins with the PDF header is enough, because only the download and the
            // handoff are checked.
            byte[] body = "%PDF-1.4 test".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The cache root is fixed when the app first reads it, in an earlier test's storage; the file provider,
        // whose roots are kept from the first use, looks under that same storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils2.ROOT).getParentFile().toPath());
        // The map is static and is read with get(null); clearing it makes the provider look up its
        // roots again under the storage directory set just above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadOnlinePdf.class)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/doc.pdf");
            ReadOnlinePdf activity = Robolectric.buildActivity(ReadOnlinePdf.class, intent).setup().get();
            // Finishing is the sign that the download ended and the viewer intent was started.
            for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            Intent reader = shadowOf(activity).getNextStartedActivity();
            // The handoff is an ACTION_VIEW with the type application/pdf.
            assertEquals(Intent.ACTION_VIEW, reader.getAction());
            assertEquals("application/pdf", reader.getType());
        } finally {
            server.stop(0);
        }
    }
}
