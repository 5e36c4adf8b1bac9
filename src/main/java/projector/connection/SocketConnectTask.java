/*
 * Connects a fresh socket for SocketClient on a background thread and reports success or failure
 * through the client's notify methods. It connects to ConfirmDialogBuilder.HOST and PORT, not to
 * the host and port given to the client.
 */
package projector.connection;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 连接服务器
 */

public class SocketConnectTask implements Runnable {

    private final SocketClient client;

    public SocketConnectTask(SocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            SocketClient.setSocket(client, new Socket());
            // connect blocks for up to 15000 ms. A timeout or refusal throws and ends up as
            // notifyConnectFailed.
            SocketClient.getSocket(client).connect(new InetSocketAddress(ConfirmDialogBuilder.HOST, ConfirmDialogBuilder.PORT), SocketClient.CONNECT_TIMEOUT_MS);
            if (SocketClient.getSocket(client).isConnected()) {
                SocketClient.notifyConnected(client);
            } else {
                SocketClient.notifyConnectFailed(client);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SocketClient.notifyConnectFailed(client);
        } finally {
            // connecting is cleared on every path, so isConnecting turns false once the outcome
            // has been posted.
            SocketClient.setConnecting(client, false);
        }
    }
}
