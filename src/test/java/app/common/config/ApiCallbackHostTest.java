/*
 * Checks ApiCallbackHost.fetchClassStatus against a local HttpServer whose address temporarily
 * replaces the static BaseUrls.MOOC_API_URL. The /gas/clazz handler answers with class data,
 * unless the query contains id=locked, when it answers with a verification error instead. A normal
 * call must give status 1 and a Clazz parsed from the first data element. The locked call must
 * give status 0 and no data, and must pass the error JSON to the listener.
 */
package app.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnoren.misavio.common.model.Clazz;
import com.fanzhou.loader.Result;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.common.BaseUrls;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackHostTest {

    @Test
    public void loadsTheClassAndHandsAVerificationDemandToTheListener() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gas/clazz", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String json = query.contains("id=locked")
                    ? "{\"error\":\"verify\",\"url\":\"/verify\"}"
                    : "{\"data\":[{\"id\":\"c1\",\"name\":\"Class 1\",\"course\":{\"id\":\"k1\",\"name\":\"Course 1\"}}]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream through try-with-resources ends the exchange, so the client
            // sees the full reply.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The old host is saved and put back in finally, together with stopping the server, so a
        // failed assertion does not leave later tests pointing at this server.
        String oldHost = BaseUrls.MOOC_API_URL;
        BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Clazz clazz = new Clazz();
            clazz.id = "c1";
            // Both calls use the same clazz and differ only in the third argument and the
            // listener. Only the call passing "locked" gets the verification reply.
            Result result = ApiCallbackHost.fetchClassStatus(RuntimeEnvironment.getApplication(), clazz, "look", null);
            // Status 1 comes with a Clazz whose name and nested course id are filled in from the
            // reply.
            assertEquals(1, result.getStatus());
            Clazz loaded = (Clazz) result.getData();
            assertEquals("Class 1", loaded.name);
            assertEquals("k1", loaded.course.id);

            final JSONObject[] demand = new JSONObject[1];
            // The listener gets the error JSON and a second value it ignores. The one-element
            // array lets the lambda keep the JSON for the checks below.
            Result locked = ApiCallbackHost.fetchClassStatus(RuntimeEnvironment.getApplication(), clazz, "locked",
                    (json, startForResult) -> demand[0] = json);
            assertEquals(0, locked.getStatus());
            assertNull(locked.getData());
            assertTrue(demand[0] != null && "verify".equals(demand[0].optString("error")));
        } finally {
            BaseUrls.MOOC_API_URL = oldHost;
            server.stop(0);
        }
    }
}
