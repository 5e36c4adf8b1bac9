/*
 * Drives UploadService's binder against a local com.sun.net.httpserver server and checks what the
 * upload reports to its DownloadListener. Each test registers an /upload handler, starts the
 * server, builds the service and calls binder.upload. It then polls until the listener writes into
 * an AtomicReference: each round idles the main looper for 50 ms and sleeps 50 ms, for at most 300
 * rounds, which is about 15 s of sleeping. tearDown destroys the service and stops the server, so
 * every test must assign both fields.
 */
package com.elnoren.mobile.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.readsubject.DownloadListener;

import com.elnoren.reader.CReader;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceClientTest {

    private HttpServer server;
    private ServiceController<UploadService> service;

    @After
    public void tearDown() {
        service.destroy();
        server.stop(0);
    }

    @Test
    public void aPageUploadGoesOutWithTheAppClientsLanguageHeader() throws Exception {
        AtomicReference<String> language = new AtomicReference<>();
        // Port 0 lets the system pick a free port; the upload URL is built afterwards from
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The handler runs on the server's thread, hence the AtomicReference. Only the
            // presence of Accept-Language is asserted, not its value.
            language.set(exchange.getRequestHeaders().getFirst("Accept-Language"));
            byte[] answer = "{\"result\":1}".getBytes("UTF-8");
            // The announced length equals answer.length, so the client can read the whole JSON
            // body and report it to onComplete.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        service = Robolectric.buildService(UploadService.class).create();
        AtomicReference<String> done = new AtomicReference<>();
        DownloadListener listener = new DownloadListener() {
            public void onStart(String taskId, int status) { }
            public void onStop(String taskId, int status) { }
            public void onProgress(String taskId, long current, long total) { }
            public void onComplete(String taskId, int statusCode, String result) { done.set(statusCode + " " + result); }
            public void onError(String taskId, Throwable error, int errCode) { done.set("error " + error); }
        };

        // After the task id and URL come a single form field name=a, two nulls and 0, then the
        // listener. onComplete joins the status code and body with a space, for example "200
        // {\"result\":1}".
        service.get().binder.upload("u1", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
                Collections.singletonMap("name", "a"), null, null, 0, listener);
        // Both steps are needed in each round: idling runs work queued on the main looper, and
        // sleeping gives the background request real time to progress. The loop ends as soon as
        // done is set.
        for (int i = 0; i < 300 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        assertEquals("200 {\"result\":1}", done.get());
        assertNotNull(language.get());
    }

    @Test
    public void anUploadWhoseAnswerBreaksOffEndsWithAnError() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The request body is drained to its end first, so the client has finished sending
            // before the broken answer starts.
            byte[] request = new byte[4096];
            while (exchange.getRequestBody().read(request) != -1) {
            }
            // The answer announces 100 bytes, but the connection closes after 10.
            exchange.sendResponseHeaders(200, 100);
            // Ten bytes are written against the announced 100, and closing the exchange then cuts
            // the body short.
            exchange.getResponseBody().write("{\"result\":".getBytes("UTF-8"));
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
        // A release build: its client reads the answer's body only in the upload's own callback.
        boolean develop = CReader.DEVELOP;
        // The static flag is flipped only around create() and restored in finally even if creation
        // throws, so other tests keep their own value. The release-build client is chosen while
        // the service is created.
        CReader.DEVELOP = false;
        try {
            service = Robolectric.buildService(UploadService.class).create();
        } finally {
            CReader.DEVELOP = develop;
        }
        AtomicReference<String> done = new AtomicReference<>();
        DownloadListener listener = new DownloadListener() {
            public void onStart(String taskId, int status) { }
            // onStop also sets done, so a stop would end the polling loop but fail the assert;
            // only onError produces "error".
            public void onStop(String taskId, int status) { done.set("stop"); }
            public void onProgress(String taskId, long current, long total) { }
            public void onComplete(String taskId, int statusCode, String result) { done.set(statusCode + " " + result); }
            public void onError(String taskId, Throwable error, int errCode) { done.set("error"); }
        };

        service.get().binder.upload("e89u2", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
                Collections.singletonMap("name", "a"), null, null, 0, listener);
        for (int i = 0; i < 300 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        assertEquals("error", done.get());
    }
}
