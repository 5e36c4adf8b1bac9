/*
 * Starts AcceptFileService's WiFi listener on its own thread, connects to port 20386 and hangs up
 * at once. It then checks that a second connection is still served: a cancel for an unknown
 * session must make the service close the socket.
 */
package com.elnoren.booktransfer;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcceptFileServiceTest {

    /** A sender that connects and goes away at once leaves the listener answering the next one. */
    @Test
    public void aSenderThatHangsUpAtOnceDoesNotEndTheWifiListener() throws Exception {
        AcceptFileService service = Robolectric.buildService(AcceptFileService.class).create().get();
        new Thread(service.new WifiListenerTask()).start();
        try {
            connect().close();
            Socket next = connect();
            next.setSoTimeout(10000);
            DataOutputStream out = new DataOutputStream(next.getOutputStream());
            // cancel of a session the receiver does not know: it closes the connection
            out.writeInt(5);
            out.writeUTF("s1");
            out.flush();
            // read returns -1 only once the peer closes; the 10 s timeout makes a silent listener
            // throw instead of hanging.
            assertEquals(-1, next.getInputStream().read());
            next.close();
        } finally {
            // Closing the server socket ends the listener's blocked accept.
            service.running = false;
            service.wifiServerSocket.close();
        }
    }

    private static Socket connect() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", 20386);
            } catch (ConnectException e) {
                // Retries refused connections 20 ms apart, 251 tries or about 5 seconds, while the
                // listener starts.
                if (i == 250) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }
}
