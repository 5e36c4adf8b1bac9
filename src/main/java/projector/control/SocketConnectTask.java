/*
 * Opens the client's socket on a worker thread: it installs a fresh Socket, connects with
 * TIMEOUT_MS, and posts connected or connect-failed. The connecting flag is cleared on every path.
 */
package projector.control;

import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketConnectTask implements Runnable {
    public final ProjectorSocketClient client;

    public SocketConnectTask(ProjectorSocketClient client) {
        super();
        this.client = client;
    }

    @Override
    public void run() {
        try {
            ProjectorSocketClient.setSocket(client, new Socket());
            // A null or empty host posts nothing: the new socket stays unconnected and only the
            // connecting flag is cleared.
            if (ProjectorSocketClient.getHost(client) != null && ProjectorSocketClient.getHost(client).length() > 0) {
                ProjectorSocketClient.getSocket(client).connect(new InetSocketAddress(ProjectorSocketClient.getHost
                        (client), ProjectorSocketClient.getPort(client)), ProjectorSocketClient.TIMEOUT_MS);
                if (!ProjectorSocketClient.getSocket(client).isConnected())
                    ProjectorSocketClient.disconnect(client);
                else
                    ProjectorSocketClient.notifyConnected(client);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Timeouts, refused connections and unresolvable hosts all throw into this catch and
            // post MSG_CONNECT_FAILED.
            ProjectorSocketClient.disconnect(client);
        } finally {
            ProjectorSocketClient.setConnecting(client, false);
        }
    }
}
