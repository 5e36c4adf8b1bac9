/*
 * Runs ChatApi.fetchUrl against a local JDK HTTP server bound to a free port. It checks that the
 * call returns status 200 and the exact body served at the requested path.
 */
package chat.info.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatApiTest {

    @Test
    public void fetchUrlStreamsTheBodyOfTheGivenAddress() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/record.txt", exchange -> {
            byte[] body = "chat record".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Retrofit needs a base URL that ends in a slash. The call passes a full address built
            // on that base, and only the files/record.txt context answers.
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ChatApi api = new Retrofit.Builder().baseUrl(base).build().create(ChatApi.class);
            Response<ResponseBody> response = api.fetchUrl(base + "files/record.txt").execute();
            assertEquals(200, response.code());
            // string() reads the whole body as text and closes it.
            assertEquals("chat record", response.body().string());
        } finally {
            server.stop(0);
        }
    }
}
