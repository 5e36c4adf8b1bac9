/*
 * Opens a ScreenshotClient's TCP connection on the running thread. It connects to the client's
 * host and port with a 15-second timeout and stores the input stream, output stream and a
 * DataOutputStream over it back into the client. It then posts 1 to the client's handler, or 2 on
 * failure.
 */
package projector.client;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketConnector implements Runnable {
    private final ScreenshotClient client;

    public SocketConnector(ScreenshotClient client) {
        this.client = client;
    }

    public void run() {
        try {
            ScreenshotClient.setSocket(client, new Socket());
            ScreenshotClient.getSocket(client).connect(new InetSocketAddress(ScreenshotClient.getHost(client), ScreenshotClient.getPort(client)), 15 * 1000);
            ScreenshotClient.setInputStream(client, ScreenshotClient.getSocket(client).getInputStream());
            ScreenshotClient.setOutputStream(client, ScreenshotClient.getSocket(client).getOutputStream());
            ScreenshotClient.setDataOutputStream(client, new DataOutputStream(ScreenshotClient.getOutputStream(client)));
            if (ScreenshotClient.getSocket(client).isConnected()) {
                ScreenshotClient.getHandler(client).sendEmptyMessage(1);
            } else {
                ScreenshotClient.getHandler(client).sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ScreenshotClient.getHandler(client).sendEmptyMessage(2);
        }
    }
}
