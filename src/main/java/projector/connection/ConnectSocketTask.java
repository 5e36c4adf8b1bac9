/*
 * Opens ProjectorClient's socket on a background thread, stores its streams in the client's public
 * fields, and posts either MSG_CONNECTED_AFTER_OPEN or MSG_CONNECT_FAILED to the client's handler.
 */
package projector.connection;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 服务器连接任务
 */
public class ConnectSocketTask implements Runnable {

    private final ProjectorClient client;

    public ConnectSocketTask(ProjectorClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            ProjectorClient.setSocket(client, new Socket());
            // connect blocks for up to CONNECT_TIMEOUT_MS (15000 ms). A timeout or a refused
            // connection throws and is reported by the catch below.
            ProjectorClient.getSocket(client).connect(new InetSocketAddress(ProjectorClient.getHost(client), ProjectorClient.getPort(client)), ProjectorClient.CONNECT_TIMEOUT_MS);
            client.input = ProjectorClient.getSocket(client).getInputStream();
            client.output = ProjectorClient.getSocket(client).getOutputStream();
            // dataOutput wraps the same raw output stream, so bytes written through either one
            // reach the socket in the order the calls are made.
            client.dataOutput = new DataOutputStream(client.output);
            if (client.isSocketOpen()) {
                client.handler.sendEmptyMessage(ProjectorClient.ProjectorMessageHandler.MSG_CONNECTED_AFTER_OPEN);
            } else {
                client.handler.sendEmptyMessage(ProjectorClient.ProjectorMessageHandler.MSG_CONNECT_FAILED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            client.handler.sendEmptyMessage(ProjectorClient.ProjectorMessageHandler.MSG_CONNECT_FAILED);
        }
    }
}
