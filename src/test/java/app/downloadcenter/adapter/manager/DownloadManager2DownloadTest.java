/*
 * Runs a real download from start to finish through the DownloadManager2 singleton. A background
 * thread serves a fixed body over a one-shot HTTP server on the loopback address. The manager
 * writes the file into the app's cache directory and reports to a recording listener. Listener
 * calls are delivered through the main looper, so the test polls and idles that looper until two
 * events arrive. It then checks the event order, the file's bytes, and the task's final state and
 * total size.
 */
package app.downloadcenter.adapter.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.downloadcenter.adapter.listener.DownloadListener;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2DownloadTest {

    @Test
    public void downloadsTheFileAndTellsTheListener() throws Exception {
        final byte[] body = "zip-bytes".getBytes("UTF-8");
        // Port 0 lets the system choose a free port, which is read back with getLocalPort when the
        // URL is built.
        final ServerSocket server = new ServerSocket(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only one connection is accepted. Closing the socket at the end of the try block
                // ends the response, as the Connection: close header announces.
                try (Socket socket = server.accept()) {
                    // One read takes in the request so the client is not left writing; the request
                    // itself is never parsed.
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    // "zip-bytes" is 9 bytes in UTF-8, so Content-Length is 9. The same 9 is
                    // expected as the task's total size at the end.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        }).start();

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The file is written into dir under the name "42.zip", which is where the checks below
        // look for it.
        DownloadTask task = new DownloadTask("42", "http://127.0.0.1:" + server.getLocalPort() + "/a.zip",
                dir.getPath(), "42.zip", "A", null, 0);
        // Callbacks may add entries from another thread while the loop reads the size, hence a
        // copy-on-write list.
        final List<String> events = new CopyOnWriteArrayList<>();
        DownloadManager2 manager = DownloadManager2.getInstance(RuntimeEnvironment.getApplication());
        manager.addTask(task);
        manager.download(task, new DownloadListener() {
            public void onWaiting(String taskId) { events.add("waiting " + taskId); }
            // Progress calls are ignored, so only state events count toward the two the loop waits
            // for.
            public void onProgress(long finishedSize, long totalSize, int speed, String taskId) { }
            public void onPaused(String taskId) { events.add("paused"); }
            public void onStopped(String taskId) { events.add("stopped"); }
            public void onFailed(String taskId) { events.add("failed"); }
            public void onFinished(String path, String taskId) { events.add("finished " + path); }
        });

        // The loop runs at most 300 rounds of 50 ms, about 15 seconds. Each round idles the main
        // looper so queued listener calls run, and it stops as soon as two events are recorded.
        for (int i = 0; i < 300 && events.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.close();
        File file = new File(dir, "42.zip");
        // The waiting event must come before the finished event, and the finished path is the
        // directory joined with the file name.
        assertEquals("waiting 42", events.get(0));
        assertEquals("finished " + file.getPath(), events.get(1));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(DownloadState.FINISHED, manager.getTask("42").getDownloadState());
        assertEquals(body.length, manager.getTask("42").getTotalSize());
    }
}
