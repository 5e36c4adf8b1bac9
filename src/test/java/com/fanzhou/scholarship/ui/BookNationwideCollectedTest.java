/*
 * Serves a fixed holdings answer with two provinces from a local HttpServer and checks that
 * BookNationwideCollected groups the schools by province in its ExpandableListView. Province names
 * become groups and school names their children, in the order the JSON gives them.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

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
public class BookNationwideCollectedTest {

    @Test
    public void groupsTheHoldingLibrariesByProvince() throws Exception {
        // Port 0 picks a free local port; the url extra is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/holdings", exchange -> {
            byte[] body = ("{\"provinces\":[{\"name\":\"Hebei\",\"schools\":[\"U1\",\"U2\"]},"
                    + "{\"name\":\"Hunan\",\"schools\":[\"U3\"]}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookNationwideCollected.class)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/holdings");
            BookNationwideCollected activity = Robolectric.buildActivity(BookNationwideCollected.class, intent).setup().get();
            ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elvSchools);
            // pbWait is visible while loading, so this waits up to 300 × 50 ms for it to hide,
            // idling the main looper so the loaded result gets applied.
            for (int i = 0; i < 300 && activity.findViewById(R.id.pbWait).getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getExpandableListAdapter().getGroupCount());
            // Group 1 is the second province, which shows that the JSON order is kept.
            assertEquals("Hunan", list.getExpandableListAdapter().getGroup(1));
            // Child 1 of group 0 is the first province's second school.
            assertEquals("U2", list.getExpandableListAdapter().getChild(0, 1));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
