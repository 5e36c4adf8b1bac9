/*
 * Checks that the app's RoboGuice injector returns the same ExecutorService and HttpClient
 * instances held in HttpModule's static fields. It also checks that this shared client can keep
 * two responses open at once against a local HTTP server.
 */
package com.elnoren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class HttpModuleTest {

    /** The app's injector, built from the manifest's modules, hands out the HTTP module's shared client and pool. */
    @Test
    public void theInjectorHandsOutTheModulesClientAndPool() {
        ExecutorService executor = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ExecutorService.class);
        assertSame(HttpModule.executorService, executor);
        assertSame(HttpModule.httpClient, RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(HttpClient.class));
    }

    /** Two requests in flight at once on the shared client (as the pool's threads send them) both get their answer. */
    @Test
    public void twoRequestsInFlightOnTheSharedClientBothGetTheirAnswer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress; a
        // backlog of 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A content length of 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("ok".getBytes());
            }
        });
        server.start();
        try {
            HttpClient client = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(HttpClient.class);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Both requests are sent before either entity is read, so the first connection is
            // still held while the second runs. A client that allows only one open connection
            // could not serve the second request here.
            HttpResponse first = client.execute(new HttpGet(url));
            HttpResponse second = client.execute(new HttpGet(url));
            // Reading the second response before the first shows that neither answer depends on
            // the other being consumed first.
            assertEquals("ok", EntityUtils.toString(second.getEntity()));
            assertEquals("ok", EntityUtils.toString(first.getEntity()));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges; being in
            // finally, it runs even when an assertion fails.
            server.stop(0);
        }
    }
}
