/*
 * Feeds a scanned ISBN into CaptureISBNLoading, whose search url points at a local HttpServer. The
 * intent it starts is used to build ISBNSearchBookListActivity, whose list should hold the
 * bookinfo book followed by the others book. Tapping a row should open BookDetailActivity with
 * that book's dxid. Fields hold the server, both controllers and the original url so that tearDown
 * can undo everything even when a test fails midway.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.core.scholarship.SearchConstants;

import com.elnoren.mobile.scan.CaptureISBNLoading;
import com.fanzhou.R;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ISBNSearchBookListActivityTest {

    /**
     * Read when the test instance is built, before the test changes the static, so tearDown can
     * restore it.
     */
    private final String searchUrl = SearchConstants.ISBN_SEARCH_URL;
    /**
     * Appended by the server thread and read by the test thread, hence the copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<CaptureISBNLoading> loading;
    private ActivityController<ISBNSearchBookListActivity> screen;

    /**
     * Restores the static url, destroys the screens in reverse order of creation and stops the
     * server; each null check covers a test that failed before creating that part.
     */
    @After
    public void tearDown() {
        SearchConstants.ISBN_SEARCH_URL = searchUrl;
        if (screen != null) screen.pause().stop().destroy();
        if (loading != null) loading.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    @Test
    public void aScannedIsbnWithSeveralBooksListsThemAndOpensTheTappedOne() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"bookinfo\":[{\"title\":\"Java Basics\",\"author\":\"Li\",\"year\":\"2001\",\"dxid\":\"d1\"}],"
                    + "\"others\":[{\"title\":\"Java Advanced\",\"author\":\"Wang\",\"year\":\"2005\",\"dxid\":\"d2\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // close() ends the exchange, so the client sees the end of the body.
            exchange.close();
        });
        server.start();
        // Two %s placeholders; the test checks only that the isbn one gets the scanned code.
        SearchConstants.ISBN_SEARCH_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/apis/isbnSearch?isbn=%s&channel=%s";

        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), CaptureISBNLoading.class)
                .putExtra(CaptureISBNLoading.EXTRA_CAPTURE, "9787111213826");
        loading = Robolectric.buildActivity(CaptureISBNLoading.class, scanned).setup();
        Intent next = null;
        // Polls up to 500 × 20 ms until the loading screen starts another activity; next stays
        // null on time-out.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading.get()).getNextStartedActivity();
        }
        // The failure message prints every recorded request, so a wrong or missing query is
        // visible.
        assertTrue(asked.toString(), asked.get(0).contains("isbn=9787111213826"));

        screen = Robolectric.buildActivity(ISBNSearchBookListActivity.class, next).setup();
        ISBNSearchBookListActivity list = screen.get();
        // The title is built from the scanned code after a full-width colon.
        assertEquals("ISBN：9787111213826", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        ListView results = (ListView) list.findViewById(R.id.lvResults);
        // Two rows, one from bookinfo and one from others, in that order.
        assertEquals(2, results.getAdapter().getCount());
        TextView second = (TextView) results.getAdapter().getView(1, null, results).findViewById(android.R.id.text1);
        assertEquals("Java Advanced", second.getText().toString());

        // Position 1 and id 1 select the second book, whose dxid should travel to the detail
        // screen.
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d2", detail.getStringExtra(BookDetailActivity.EXTRA_DXID));
    }
}
