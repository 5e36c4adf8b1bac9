/*
 * Plays the computer side of class screen projection with a loopback TCP server on port 7003 that
 * accepts two connections in turn. UDP hellos to port 7001 make the projector settings screen list
 * a computer, and clicking that entry opens the first connection. After the settings screen
 * finishes, a web page sends COURSE_STOP_PROJECTOR through the JavaScript bridge, and the close
 * text arrives on the second connection. The test checks the text and that the announced length
 * matches its UTF-8 byte count. The shared ScreenConnection and the server socket are closed
 * afterwards.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.apache.commons.io.EndianUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import projector.control.ScreenConnection;

@RunWith(RobolectricTestRunner.class)
public class StopProjectorHandler2Test {

    @Test
    public void theCloseTextReachesTheComputerWithItsByteLength() throws Exception {
        // Fixed port, backlog of 2, bound to loopback only.
        final ServerSocket computer = new ServerSocket(7003, 2, InetAddress.getLoopbackAddress());
        // Stays -1 unless the second connection gets as far as sending its length.
        final AtomicInteger announced = new AtomicInteger(-1);
        final AtomicReference<byte[]> received = new AtomicReference<>();
        Thread pc = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // First connection: reads one big-endian int, then a little-endian length and
                    // that many bytes, then replies with two little-endian ints.
                    try (Socket s = computer.accept()) {
                        DataInputStream in = new DataInputStream(s.getInputStream());
                        in.readInt();
                        in.readFully(new byte[EndianUtils.readSwappedInteger(in)]);
                        EndianUtils.writeSwappedInteger(s.getOutputStream(), 32);
                        EndianUtils.writeSwappedInteger(s.getOutputStream(), 257);
                        s.getOutputStream().flush();
                    }
                    // Second connection: skips one little-endian int, keeps the next as the
                    // announced length and reads the rest until the client closes.
                    try (Socket s = computer.accept()) {
                        EndianUtils.readSwappedInteger(s.getInputStream());
                        announced.set(EndianUtils.readSwappedInteger(s.getInputStream()));
                        received.set(IOUtils.toByteArray(s.getInputStream()));
                    }
                } catch (Exception ignored) {
                }
            }
        });
        pc.start();
        try {
            Intent intent = new Intent().putExtra("data", "{\"cmd\":\"openurl\",\"url\":\"http://localhost/course\"}");
            ProjectorSettingActivity settings = Robolectric.buildActivity(ProjectorSettingActivity.class, intent).setup().get();
            // The computer list is the fourth child of the activity's root layout.
            ListView list = (ListView) ((ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3);
            byte[] hello = "127.0.0.1".getBytes("UTF-8");
            try (DatagramSocket udp = new DatagramSocket()) {
                // Resends the hello every 100 ms, for up to 15 s, until the list shows an entry.
                for (int i = 0; i < 150 && list.getCount() == 0; i++) {
                    udp.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), 7001));
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // Clicks the first entry.
            list.performItemClick(null, 0, 0);
            // Waits up to 15 s for the settings screen to finish.
            for (int i = 0; i < 150 && !settings.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }

            WebAppViewerActivity page = Robolectric.buildActivity(WebAppViewerActivity.class,
                    new Intent().putExtra("url", "http://localhost/course")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
            WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                    shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
            String close = "{\"cmd\":\"closeurl\",\"title\":\"关闭课堂投屏\"}";
            bridge.postNotification("COURSE_STOP_PROJECTOR", close);
            // The thread ends once the second connection has been read to its end, so waiting on
            // it means the body is complete.
            for (int i = 0; i < 150 && pc.isAlive(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(close, new String(received.get(), "UTF-8"));
            // Checks the length in bytes, not characters: the text is 35 characters, but its six
            // Chinese characters take 3 bytes each in UTF-8, so 47 bytes.
            assertEquals(received.get().length, announced.get());
        } finally {
            // The connection is shared through getInstance, so it is closed here so it does not
            // outlive the test.
            ScreenConnection.getInstance().close();
            computer.close();
        }
    }
}
