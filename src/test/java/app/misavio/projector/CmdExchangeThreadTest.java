/*
 * Plays the computer side of the projector command link with a loopback ServerSocket on a
 * background thread, and runs one CmdExchangeThread synchronously against it. The wire format uses
 * little-endian ints. The app sends the command and a value. The reply is the command, the JSON
 * length, then the JSON bytes. The listener records the onCmdResult arguments, and the test checks
 * both what the computer side read and what the app parsed from the reply.
 */
package app.misavio.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnoren.mobile.misavio.coursescreen.Cmd;
import com.elnoren.mobile.misavio.coursescreen.ResultItem;

import org.apache.commons.io.EndianUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CmdExchangeThreadTest {

    @Test
    public void sendsTheCommandAndHandsTheComputersJsonReplyToTheListener() throws Exception {
        // Port 0 picks a free port, backlog 1 is enough for the single connection, and binding to
        // loopback keeps the exchange on this machine.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final AtomicInteger receivedCmd = new AtomicInteger();
        final AtomicInteger receivedValue = new AtomicInteger();
        Thread computer = new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the client socket created below connects; any exception is
                // swallowed and shows up as failed assertions on the test thread instead.
                try (Socket s = server.accept()) {
                    InputStream in = new DataInputStream(s.getInputStream());
                    receivedCmd.set(EndianUtils.readSwappedInteger(in));
                    receivedValue.set(EndianUtils.readSwappedInteger(in));
                    byte[] json = "{\"result\":1}".getBytes("UTF-8");
                    OutputStream out = s.getOutputStream();
                    // The reply header repeats command 19, then gives the JSON length in bytes so
                    // the reader knows how much body follows.
                    EndianUtils.writeSwappedInteger(out, 19);
                    EndianUtils.writeSwappedInteger(out, json.length);
                    out.write(json);
                    out.flush();
                    // Waiting for one more byte keeps the socket open until the client side
                    // closes, so the reply is not cut off by an early close.
                    s.getInputStream().read();
                } catch (Exception ignored) {
                }
            }
        });
        computer.start();

        ProjectorConnection connection = new ProjectorConnection("127.0.0.1", server.getLocalPort());
        final ResultItem[] result = new ResultItem[1];
        final Cmd[] answered = new Cmd[1];
        connection.setListener(new ProjectorConnection.ConnectionListener2() {
            public void onConnected() { }
            public void onCmdCompleted(Cmd cmd) { }
            public void onCmdResult(ResultItem resultItem, Cmd cmd) {
                result[0] = resultItem;
                answered[0] = cmd;
            }
            public void onCmdReply(Cmd cmd) { }
            public void onCmdFailed(Cmd cmd) { }
            public void onConnectFailed() { }
        });
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        // The already connected socket is handed to the connection directly, so no connect step
        // runs before the exchange.
        ProjectorConnection.setSocket(connection, socket);

        Cmd cmd = new Cmd();
        cmd.setCmd(19);
        cmd.setResult(3);
        // run() is called on the test thread rather than start(), so the exchange has finished
        // before the main looper is idled; idling then lets any listener calls posted to it run
        // before the asserts.
        new CmdExchangeThread(connection, cmd).run();
        shadowOf(Looper.getMainLooper()).idle();

        // The computer side read the command number first, then the Cmd's result field as the
        // value.
        assertEquals(19, receivedCmd.get());
        assertEquals(3, receivedValue.get());
        assertNotNull(result[0]);
        assertEquals(1, result[0].getResult());
        assertEquals(19, answered[0].getCmd());
        socket.close();
        server.close();
    }
}
