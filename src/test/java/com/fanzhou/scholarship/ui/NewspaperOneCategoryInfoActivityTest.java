/*
 * Loads the article list of one newspaper issue page by page from a local server and checks the
 * page numbers sent, then checks the email dialog when given a bad address. Each request is
 * recorded, and each reply holds one article named after the number of requests so far, so the
 * second page brings Article 2. The activity is started with page=0, yet the first request asks
 * for page 1 and every request adds jpagesize=1, so the More button steps the page by one.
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

@RunWith(RobolectricTestRunner.class)
public class NewspaperOneCategoryInfoActivityTest {

    @Test
    public void theIssuePagesLoadInTurnAndAWrongEmailIsNotSent() throws Exception {
        // The server thread appends and the test thread reads, so a copy-on-write list gives both
        // a consistent view without locks.
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/issue", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            int n = queries.size();
            byte[] body = ("{\"list\":[{\"title\":\"Article " + n + "\",\"url\":\"http://127.0.0.1/send\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewspaperOneCategoryInfoActivity.class)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/issue?paperid=p1&date=2024-05-02&page=0")
                    .putExtra("title", "Daily 2024-05-02");
            NewspaperOneCategoryInfoActivity activity = Robolectric.buildActivity(NewspaperOneCategoryInfoActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            // Waits for the first page before More asks for the next one.
            waitFor(list, 1);
            activity.findViewById(R.id.btnMore).performClick();
            waitFor(list, 2);
            assertEquals("paperid=p1&date=2024-05-02&page=1&jpagesize=1", queries.get(0));
            assertEquals("paperid=p1&date=2024-05-02&page=2&jpagesize=1", queries.get(1));
            // The rows after the headers are Article 1 and then Article 2, so the header count
            // plus 1 points at the second page's article.
            assertEquals("Article 2", list.getAdapter().getItem(list.getHeaderViewsCount() + 1));

            // Tapping the first article opens the send dialog.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etEmail)).setText("not-an-email");
            ((EditText) dialog.findViewById(R.id.etVerifyCode)).setText("4821");
            // An address that is not in email form is refused before sending, with a toast that
            // asks for a valid email.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.please_input_your_email_correctly), ShadowToast.getTextOfLatestToast());
            // The server still saw only the two page requests.
            assertEquals(2, queries.size());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Polls until the list holds at least count rows besides footers, with the usual 50 ms sleep
     * and main-looper idle, for up to 300 rounds. The adapter count includes both header and
     * footer views, and only the footers are subtracted. The final assertion fails the test when
     * the rows never arrive.
     */
    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 300 && list.getAdapter().getCount() - list.getFooterViewsCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getCount() - list.getFooterViewsCount() >= count);
    }
}
