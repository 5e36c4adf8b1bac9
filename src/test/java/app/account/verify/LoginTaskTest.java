/*
 * Starts a throwaway HttpServer on a free loopback port, points ApiUrls.PASSPORT_URL at it and
 * runs a LoginTask, recording each request's method, URI and body. The test checks that the
 * password reaches the server in the POST form body and not in the request line. The static URL is
 * restored and the server stopped in finally, so other tests see the usual host.
 */
package app.account.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.ApiUrls;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The third-party login request against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    @Test
    public void thePasswordTravelsInTheFormBodyAndNotInTheAddress() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Reads until -1 so the whole form body is captured before the reply is sent.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            // Each record is the request line, a newline, then the body; the test later splits on
            // that first newline.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                    + new String(body.toByteArray(), StandardCharsets.UTF_8));
            byte[] reply = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String passport = ApiUrls.PASSPORT_URL;
        ApiUrls.PASSPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            UploadInfo2 info = new UploadInfo2();
            info.setTitle("student01");
            info.setUrl("secret99");
            new LoginTask(RuntimeEnvironment.getApplication()).execute(info);
            // The task replies off the main thread: up to 600 rounds of 25 ms, about 15 s, idling
            // the main looper each time, until a request is recorded.
            for (int i = 0; i < 600 && seen.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If nothing arrived in time, get(0) throws and the test fails.
            String request = seen.get(0);
            String head = request.substring(0, request.indexOf('\n'));
            assertEquals("POST /apis/userLogin4Third", head);
            // getRequestURI includes the query string, so this also catches a password sent as a
            // query parameter.
            assertFalse(head, head.contains("secret99"));
            assertTrue(request, request.contains("username=student01&password=secret99"));
        } finally {
            ApiUrls.PASSPORT_URL = passport;
            server.stop(0);
        }
    }
}
