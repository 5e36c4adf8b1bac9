package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fanzhou.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JournalDetailActivityTest {

    @Test
    public void theSharedJournalShowsWithItsLinksAndBackCloses() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/detail", exchange -> {
            byte[] body = "{\"readurl\":\"http://read.example/1\",\"bookinfo\":[{\"title\":\"Optics Letters\",\"author\":\"Li\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JournalDetailActivity.class)
                    .putExtra("d", "http://127.0.0.1:" + server.getAddress().getPort() + "/detail").putExtra("type", 3);
            JournalDetailActivity activity = Robolectric.buildActivity(JournalDetailActivity.class, intent).setup().get();
            View read = activity.findViewById(R.id.btnRead);
            for (int i = 0; i < 100 && read.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Optics Letters", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("Li", ((TextView) activity.findViewById(R.id.tvAuthor)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btnConsult).getVisibility());

            activity.findViewById(R.id.btnBack).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }
}
