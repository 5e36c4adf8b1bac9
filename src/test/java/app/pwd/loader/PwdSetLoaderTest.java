/*
 * Calls PwdSetLoader.loadInBackground directly on the test thread. With a "url" argument that
 * points at a local server answering result true and mes "done", it returns a successful result
 * with that message. With no url it returns a failed result whose error message is the app's
 * exception_url_is_empty string.
 */
package app.pwd.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.elnoren.mobile.settings.loader.SetPwdResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PwdSetLoaderTest {

    @Test
    public void readsTheServerAnswerAndReportsAMissingUrl() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/setpwd", exchange -> {
            byte[] body = "{\"result\":true,\"mes\":\"done\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The server stops in finally, so it closes even when an assertion fails.
        try {
            Bundle args = new Bundle();
            args.putString("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/setpwd");
            SetPwdResult result = new PwdSetLoader(RuntimeEnvironment.getApplication(), args, false).loadInBackground();
            assertTrue(result.getResult());
            assertEquals("done", result.getMes());
        } finally {
            server.stop(0);
        }

        // An empty Bundle has no "url" key, which takes the loader down its missing-URL path with
        // no request made.
        SetPwdResult missing = new PwdSetLoader(RuntimeEnvironment.getApplication(), new Bundle(), false).loadInBackground();
        assertFalse(missing.getResult());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.elnoren.mobile.R.string.exception_url_is_empty),
                missing.getErrorMsg());
    }
}
