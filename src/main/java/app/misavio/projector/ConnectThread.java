/*
 * Worker behind ProjectorConnection.connect. It stores a fresh Socket on the connection and
 * connects to the stored host and port with a 15000 ms timeout, the same value as
 * CONNECT_TIMEOUT_MS, then posts either connected or connect-failed. A timeout or a refused
 * connection throws and takes the failure path, and connecting is cleared in finally either way.
 */
package app.misavio.projector;

import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectThread
implements Runnable {
    public final ProjectorConnection connection;

    public ConnectThread(ProjectorConnection projectorConnection) {
        this.connection = projectorConnection;
    }

    @Override
    public void run() {
        try {
            ProjectorConnection.setSocket(this.connection, new Socket());
            ProjectorConnection.getSocket(this.connection).connect(new InetSocketAddress(ProjectorConnection.getHost(this.connection), ProjectorConnection.getPort(this.connection)), 15000);
            if (ProjectorConnection.getSocket(this.connection).isConnected()) {
                ProjectorConnection.notifyConnected(this.connection);
            } else {
                ProjectorConnection.failConnect(this.connection);
            }
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            ProjectorConnection.failConnect(this.connection);
        }
        finally {
            ProjectorConnection.setConnecting(this.connection, false);
        }
    }
}
