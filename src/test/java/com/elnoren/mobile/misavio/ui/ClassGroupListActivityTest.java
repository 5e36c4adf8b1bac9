/*
 * Checks that a web page asking the app, through its JavaScript bridge, to open the class manager
 * leads to ClassGroupListActivity, which fetches and lists the class's groups. serve starts a
 * local HttpServer that answers every request with a fixed JSON body and records each request URI.
 * It also points BaseUrls.MOOC_API_URL at that server; tearDown restores the URL, destroys both
 * screens and stops the server.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.common.BaseUrls;

/** Class management screens that the first commit's code opens. */
@RunWith(RobolectricTestRunner.class)
public class ClassGroupListActivityTest {

    /**
     * Read when the test object is created, so that tearDown can put the static base URL back
     * after serve changes it.
     */
    private final String moocApiUrl = BaseUrls.MOOC_API_URL;
    private HttpServer server;
    private ActivityController<?> caller;
    private ActivityController<?> screen;

    @After
    public void tearDown() {
        // The base URL is restored first. Each screen and the server is closed only if the test
        // got as far as creating it.
        BaseUrls.MOOC_API_URL = moocApiUrl;
        if (screen != null) screen.pause().stop().destroy();
        if (caller != null) caller.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    /**
     * Binds to a free loopback port (port 0) and answers every path with status 200 and the answer
     * as UTF-8. It returns the live list of request URIs; a CopyOnWriteArrayList is used because
     * server threads add to it while the test thread reads it.
     */
    private List<String> serve(final String answer) throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length sent must be the UTF-8 byte count written below, not the string's length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return asked;
    }

    @Test
    public void aPageOpeningTheClassManagerInGroupModeListsTheClassesGroups() throws Exception {
        List<String> asked = serve("{\"result\":1,\"clazzName\":\"C1\",\"group\":["
                + "{\"groupId\":3,\"groupName\":\"Team A\",\"groupStudentCount\":4}]}");
        caller = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
        WebAppViewerActivity page = (WebAppViewerActivity) caller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge is read from the page's WebView through its shadow under JS_BRIDGE_NAME, so
        // the call below reaches the same object that the page's script would call.
        WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // With openMode 1 the page must start ClassGroupListActivity, as the assertion below
        // checks, and classManagerTitle becomes that screen's title.
        bridge.postNotification("CLIENT_OPEN_CLASSMANAGER",
                "{\"courseId\":\"k9\",\"classId\":\"c8\",\"classManagerTitle\":\"Groups\",\"openMode\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ClassGroupListActivity.class.getName(), next.getComponent().getClassName());

        screen = Robolectric.buildActivity(ClassGroupListActivity.class, next).setup();
        ClassGroupListActivity groups = (ClassGroupListActivity) screen.get();
        // Groups load asynchronously. The loop polls up to about 10 s, idling the main looper,
        // until the adapter has items.
        for (int i = 0; i < 500 && groups.adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Groups", ((TextView) groups.findViewById(R.id.tvTitle)).getText().toString());
        // The first request must carry both ids from the notification, classId before courseId.
        // The URI is the failure message.
        assertTrue(asked.get(0), asked.get(0).contains("classId=c8&courseId=k9"));
        assertEquals(1, groups.adapter.getItemCount());
        assertEquals("Team A", groups.adapter.getItem(0).getGroupName());
    }
}
