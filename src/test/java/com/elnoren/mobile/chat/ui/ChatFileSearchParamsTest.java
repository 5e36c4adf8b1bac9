/*
 * Checks that the file search of ChatHistoryFileSearchActivity posts its keyword as the request
 * body "kw=report". Before each test a local HttpServer records the method and body of every call
 * to the attachment list path, and the static ApiUrls.MOBILE_LEARN_URL is pointed at it. After the
 * test the activity is destroyed, the old base URL is put back and the server is stopped, in that
 * order. The test drops the requests from the screen's first load, triggers the search action, and
 * waits for the next recorded request.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import app.config.ApiUrls;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A chat's file search sends its keyword as the list's extra parameter "kw" (DataListFragment's "parameters"). */
@RunWith(RobolectricTestRunner.class)
public class ChatFileSearchParamsTest {
    private HttpServer server;
    private String oldUrl;
    private ActivityController<ChatHistoryFileSearchActivity> controller;
    /**
     * Filled on the server's handler thread and drained by the test thread; a blocking queue lets
     * the test wait on poll with a timeout.
     */
    private final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress().getPort() reads back when
        // the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/chatAttachmentList", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                // Copies the body in 1 KB chunks until read stops returning data, so a body of any
                // length is kept whole.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // Joins the method and body into one string, such as "POST kw=report", so a single
            // comparison checks both.
            bodies.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            // A successful answer with an empty list, enough for the screen to finish its load.
            byte[] answer = "{\"result\":1,\"data\":{\"list\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The base URL is a static field shared by every test, so the old value is kept here and
        // restored in stop.
        oldUrl = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        ApiUrls.MOBILE_LEARN_URL = oldUrl;
        server.stop(0);
    }

    @Test
    public void theSearchPostsItsKeyword() throws Exception {
        controller = Robolectric.buildActivity(ChatHistoryFileSearchActivity.class,
                new Intent().putExtra("chatId", "c7")).setup();
        ChatHistoryFileSearchActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Discards the requests made while the screen first loaded, so only the request sent by
        // the search is checked.
        bodies.clear();
        activity.searchEdit.setText("report");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        String request = null;
        // Polls up to 300 times for 50 ms each, about 15 s in all. It idles the main looper
        // between polls so that callbacks posted by the network thread can run.
        for (int i = 0; i < 300 && request == null; i++) {
            request = bodies.poll(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("POST kw=report", request);
    }
}
