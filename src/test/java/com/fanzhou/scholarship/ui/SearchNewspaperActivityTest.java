/*
 * Runs the newspaper search end to end against an in-process HTTP server on a free loopback port.
 * The screen's search request (type 3) fills the list, tapping a hit opens a dialog for an email
 * and a verify code, and confirming sends both to the hit's own url, whose JSON msg is then shown
 * as a toast. The static SEARCH_URL template is pointed at the server for this test and restored
 * in finally, because other tests read it.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.fanzhou.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.scholarship.SearchConstants;

@RunWith(RobolectricTestRunner.class)
public class SearchNewspaperActivityTest {

    @Test
    public void theFoundArticleIsSentToTheTypedEmailWithItsCode() throws Exception {
        // Holds path plus query of every request; the server's handler thread writes while the
        // test thread reads, hence the concurrent list.
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            // Only /search returns a hit list; the hit's url points back at /send, so every other
            // path answers as the delivery step.
            String answer = exchange.getRequestURI().getPath().equals("/search")
                    ? "{\"list\":[{\"title\":\"Harbour news\",\"url\":\"" + base + "/send?id=7\"}]}"
                    : "{\"result\":1,\"msg\":\"sent\"}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String[] saved = {SearchConstants.SEARCH_URL};
        // The template takes the type as %d and the keyword as %s; the screen fills in 3 and the
        // keyword extra, giving /search?type=3&kw=port followed by its paging parameters.
        SearchConstants.SEARCH_URL = base + "/search?type=%d&kw=%s";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNewspaperActivity.class)
                    .putExtra("keyword", "port");
            SearchNewspaperActivity activity = Robolectric.buildActivity(SearchNewspaperActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            // The request runs off the main thread, so the test polls: up to 300 rounds of 50 ms,
            // about 15 s, each idling the main looper so the posted result reaches the adapter.
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Harbour news", list.getAdapter().getItem(0));
            assertTrue(queries.get(0).contains("type=3&kw=port") && queries.get(0).endsWith("&page=1&jpagesize=1"));

            list.performItemClick(null, 0, 0);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etEmail)).setText("reader@example.com");
            ((EditText) dialog.findViewById(R.id.etVerifyCode)).setText("4821");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 300 && !"sent".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("sent", ShadowToast.getTextOfLatestToast());
            // The delivery request is the last one recorded; it must start with the hit's own id
            // followed by the typed email and code.
            String sent = queries.get(queries.size() - 1);
            assertTrue(sent, sent.startsWith("/send?id=7&email=reader@example.com&verifycode=4821"));
        } finally {
            SearchConstants.SEARCH_URL = saved[0];
            // stop(0) closes the server at once, without waiting for exchanges in flight.
            server.stop(0);
        }
    }
}
