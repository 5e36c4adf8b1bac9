/*
 * Uploads a 64 KiB temporary file through FileProgressTask to an in-process HTTP server on the
 * loopback address, then checks what the TaskCallback received. The server handler reads the whole
 * request body, records its size in a one-element array and answers with a fixed JSON text. The
 * callback puts progress values in a list and the final value in another one-element array. The
 * test polls the Robolectric main looper until that value appears, and the finally block stops the
 * server and deletes the file whether or not the upload succeeded.
 */
package app.attachment.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.task.TaskCallback;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileProgressTaskTest {

    @Test
    public void aFileIsSentWithItsProgressAndTheServersAnswerComesBack() throws Exception {
        // The handler runs on the server's thread, so a one-element array lets the lambda store a
        // count that the test reads afterwards.
        final int[] received = {0};
        // Port 0 lets the system pick a free port, and the URL below reads it back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            received[0] = body.size();
            byte[] answer = "{\"result\":1}".getBytes("UTF-8");
            // The declared length equals the answer's byte count, so closing the stream ends the
            // response.
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        File file = File.createTempFile("upload", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64 * 1024]);
        }
        final List<Object> progress = new CopyOnWriteArrayList<>();
        final Object[] result = {null};
        try {
            new FileProgressTask(new TaskCallback() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onUpdateProgress(Object value) {
                    progress.add(value);
                }

                @Override
                public void onPostExecute(Object value) {
                    result[0] = value;
                }
            }).execute("http://127.0.0.1:" + server.getAddress().getPort() + "/upload", file.getPath());
            // This allows up to 500 rounds of 20 ms, about 10 s, and each round runs whatever is
            // queued on the main looper, where the callbacks are delivered under Robolectric.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
            file.delete();
        }
        assertEquals("{\"result\":1}", result[0]);
        // This passes only if the request body carries more bytes than the 65536 bytes of file
        // content.
        assertTrue(received[0] > 64 * 1024);
        // The last progress value must be an Integer of at least 100, and get throws if no
        // progress was reported at all.
        assertTrue((Integer) progress.get(progress.size() - 1) >= 100);
    }
}
