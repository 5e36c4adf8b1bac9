/*
 * Tests the upload list, its detail screen and the upload form against a local HttpServer. The
 * server records each request's path and body in asked and always answers with a one-file page.
 * openUploads starts the server, points ApiUrls.CLOUD_URL at it and waits for the list to load.
 * The tests then follow captured intents from screen to screen, building each next activity from
 * the intent Robolectric recorded. tearDown restores the URL, destroys whatever activities were
 * built and stops the server.
 */
package com.elnoren.mobile.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class FileUploadActivityTest {

    /**
     * Read when the test instance is built, before any test rewrites the static, so tearDown can
     * restore it.
     */
    private final String cloudUrl = ApiUrls.CLOUD_URL;
    private HttpServer server;
    /**
     * Server handler threads append while the test thread reads, hence a copy-on-write list.
     */
    private final java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
    private ActivityController<FileUploadActivity> caller;
    private ActivityController<FileUploadDetailActivity> screen;

    @After
    public void tearDown() {
        ApiUrls.CLOUD_URL = cloudUrl;
        // The detail screen is torn down before its caller. Each field is null when its test never
        // built that activity.
        if (screen != null) screen.pause().stop().destroy();
        if (caller != null) caller.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    @Test
    public void aTappedUploadOpensItsDetails() throws Exception {
        FileUploadActivity uploads = openUploads();
        // Position 0 is the single "Essay.pdf" result the server returned.
        View row = uploads.adapter.getView(0, null, uploads.listView);
        row.performClick();
        // Lets click work posted to the main looper run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(uploads).getNextStartedActivity();
        assertEquals(FileUploadDetailActivity.class.getName(), next.getComponent().getClassName());

        screen = Robolectric.buildActivity(FileUploadDetailActivity.class, next).setup();
        // The detail screen shows the same showname and author values the server sent for the row.
        assertEquals("Essay.pdf", ((TextView) screen.get().findViewById(R.id.tvUploadDetailTitle)).getText().toString());
        assertEquals("Wen", ((TextView) screen.get().findViewById(R.id.tvUploadDetailAuthor)).getText().toString());
    }

    @Test
    public void theUploadFormPostsThePickedFileWithItsAuthor() throws Exception {
        FileUploadActivity uploads = openUploads();
        uploads.findViewById(R.id.btnUploadForm).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(uploads).getNextStartedActivityForResult();
        assertEquals(FileUploadFormActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<FileUploadFormActivity> form = Robolectric.buildActivity(FileUploadFormActivity.class, request.intent).setup();
        try {
            FileUploadFormActivity formScreen = form.get();
            // Written into the form's cache dir so a file Uri can point at real content, "hello".
            java.io.File file = new java.io.File(formScreen.getCacheDir(), "notes.txt");
            java.nio.file.Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
            formScreen.findViewById(R.id.btnUploadPick).performClick();
            Intent pick = shadowOf(formScreen).getNextStartedActivityForResult().intent;
            // Hands the picker request back a result carrying the file's Uri, as if the user had
            // chosen it.
            shadowOf(formScreen).receiveResult(pick, android.app.Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(file)));
            formScreen.authorEdit.setText("Wen");
            formScreen.findViewById(R.id.btnUploadSubmit).performClick();
            // Submitting works in the background. This polls up to 500 times at 20 ms (about 10 s)
            // until the form finishes itself.
            for (int i = 0; i < 500 && !formScreen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The last recorded request must be the upload. Its record is the path "/upload ",
            // then the raw body, which must hold the file name, the author and the file content.
            String posted = asked.get(asked.size() - 1);
            assertTrue(posted, posted.startsWith("/upload ") && posted.contains("notes.txt") && posted.contains("Wen") && posted.contains("hello"));
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(formScreen).getResultCode());
        } finally {
            form.pause().stop().destroy();
        }
    }

    private void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The whole body is read before answering, so each record has both path and body.
            asked.add(exchange.getRequestURI().getPath() + " "
                    + new String(okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readByteArray(), StandardCharsets.UTF_8));
            // Every path gets the same body, so the list load and the upload both see result 1.
            byte[] bytes = ("{\"result\":1,\"msg\":{\"totalCount\":1,\"pageCount\":1,\"cpage\":1,\"pageSize\":20,"
                    + "\"results\":[{\"showname\":\"Essay.pdf\",\"author\":\"Wen\"}]}}").getBytes(StandardCharsets.UTF_8);
            // The length is declared up front, so the client reads exactly bytes.length bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Redirects the app's cloud calls to this server until tearDown resets the field.
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private FileUploadActivity openUploads() throws Exception {
        serve();
        caller = Robolectric.buildActivity(FileUploadActivity.class).setup();
        FileUploadActivity uploads = caller.get();
        // Same polling as the form, up to about 10 s. After a timeout the empty list is returned,
        // and the later getView(0) has no row to build.
        for (int i = 0; i < 500 && uploads.uploadList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return uploads;
    }
}
