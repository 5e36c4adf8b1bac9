/*
 * Drives BookDocumentTransfer against a local HttpServer. The first request goes to the detail url
 * and returns a transfer url; the submit then sends the book and email to that url. A second
 * instance built from the same intent should find the email filled in. Its submit should show the
 * kept answer again as a toast without a new request. queries records every request's path and
 * query in order, so its size tells how many requests the activity made.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookDocumentTransferTest {

    @Test
    public void theBookIsSentOnceAndASecondRequestShowsTheKeptAnswer() throws Exception {
        // CopyOnWriteArrayList because the server's handler thread appends while the test thread
        // reads.
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            // /detail answers with a transferurl pointing back at this server, and every other
            // path answers result 0 with the message the toast should show.
            String answer = exchange.getRequestURI().getPath().equals("/detail")
                    ? "{\"transferurl\":\"" + base + "/transfer?id=b1\"}" : "{\"result\":0,\"msg\":\"delivered\"}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The content length comes from the UTF-8 byte array, not the string, so the declared
            // length matches what is written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDocumentTransfer.class)
                    .putExtra("detailUrl", base + "/detail?d=1").putExtra("bookId", "b1")
                    .putExtra("title", "Optics").putExtra("source", "Press");
            BookDocumentTransfer first = Robolectric.buildActivity(BookDocumentTransfer.class, intent).setup().get();
            ((EditText) first.findViewById(R.id.etEmail)).setText("reader@example.com");
            first.findViewById(R.id.btnSubmit).performClick();
            // Waits up to 300 × 50 ms for the activity to finish; sleeping gives the request
            // thread time, and idle() runs what it posted.
            for (int i = 0; i < 300 && !first.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(first.isFinishing());
            assertEquals("delivered", ShadowToast.getTextOfLatestToast());
            // queries.get(1) is the second request, the transfer, to which title, source, all=0
            // and the email are added.
            assertEquals("/transfer?id=b1&title=Optics&source=Press&all=0&email=reader@example.com", queries.get(1));

            BookDocumentTransfer second = Robolectric.buildActivity(BookDocumentTransfer.class, intent).setup().get();
            assertEquals("reader@example.com", ((EditText) second.findViewById(R.id.etEmail)).getText().toString());
            second.findViewById(R.id.btnSubmit).performClick();
            // This instance is not expected to finish, so the wait ends once its progressDialog
            // stops showing.
            for (int i = 0; i < 300 && second.progressDialog.isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Still two requests, so the second submit reached the server neither at /detail nor
            // at /transfer.
            assertEquals(2, queries.size());
            assertEquals("delivered", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
