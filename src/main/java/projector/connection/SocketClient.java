/*
 * Manages a socket that carries two-int Cmd exchanges. connect() and sendCommand() set the
 * connecting or sending flag and start a SocketConnectTask or CommandSendTask thread. Those tasks
 * clear the flags in their finally blocks and report back through the static notify methods. Each
 * notify method posts a Message to messageHandler, which calls the listener on the handler's
 * thread, and isConnecting and isSending tell whether a task is still running.
 */
package projector.connection;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Socket连接管理客户端
 * 用于管理Socket读写，与server进行交互
 */
public class SocketClient {

    public static final int CONNECT_TIMEOUT_MS = 15 * 1000;

    /**
     * The handler is bound to the looper of the thread that constructs the SocketClient; listener
     * callbacks run there.
     */
    private final SocketMessageHandler messageHandler = new SocketMessageHandler();

    private final String host;

    private final int port;

    /**
     * SocketConnectTask replaces this socket with a new one on every connect.
     */
    private Socket socket;

    private OutputStream output;

    private InputStream input;

    /**
     * This is true from sendCommand until CommandSendTask's finally block clears it.
     */
    private boolean sending;

    /**
     * This is true from connect until SocketConnectTask's finally block clears it, whether the
     * connect succeeded or failed.
     */
    private boolean connecting;

    private SocketClientListener listener;

    public static interface SocketClientListener {
        public void onConnected();

        public void onConnectFailed();

        public void onCommandSent(Cmd cmd);

        public void onCommandReceived(Cmd cmd);
    }


    /**
     * MSG_COMMAND_SENT and MSG_COMMAND_RECEIVED carry the Cmd in msg.obj. The listener is called
     * without a null check, so it must be set before any message arrives.
     */
    private final class SocketMessageHandler extends Handler {

        public static final int MSG_CONNECTED = 1;
        public static final int MSG_CONNECT_FAILED = 2;
        public static final int MSG_COMMAND_RECEIVED = 3;
        public static final int MSG_COMMAND_SENT = 4;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTED:
                    listener.onConnected();
                    break;

                case MSG_CONNECT_FAILED:
                    listener.onConnectFailed();
                    break;

                case MSG_COMMAND_SENT:
                    listener.onCommandSent((Cmd) msg.obj);
                    break;

                case MSG_COMMAND_RECEIVED:
                    listener.onCommandReceived((Cmd) msg.obj);
                    break;
            }
        }

    }


    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isSending() {
        return sending;
    }

    public boolean isSocketOpen() {
        return socket != null && !socket.isClosed() && socket.isConnected();
    }

    public void setListener(SocketClientListener listener) {
        this.listener = listener;
    }

    /**
     * 连接
     */
    public void connect() {
        connecting = true;
        new Thread(new SocketConnectTask(this)).start();
    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        // When the socket is not open this does nothing. The stored streams are kept and are
        // replaced on the next send.
        if (isSocketOpen()) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送数据
     */
    public void sendCommand(Cmd cmd) {
        // The flag is set before the thread starts, so isSending already returns true when this
        // method returns.
        sending = true;
        new Thread(new CommandSendTask(this, cmd)).start();
    }

    private void sendConnectFailedMessage() {
        messageHandler.sendEmptyMessage(SocketMessageHandler.MSG_CONNECT_FAILED);
    }

    private void sendConnectedMessage() {
        messageHandler.sendEmptyMessage(SocketMessageHandler.MSG_CONNECTED);
    }

    private void sendCommandSent(Cmd cmd) {
        // Message.obtain takes a message from Android's shared pool instead of allocating a new
        // one each time.
        final Message msg = Message.obtain();
        msg.what = SocketMessageHandler.MSG_COMMAND_SENT;
        msg.obj = cmd;
        messageHandler.sendMessage(msg);
    }

    private void sendCommandReceived(Cmd cmd) {
        final Message msg = Message.obtain();
        msg.what = SocketMessageHandler.MSG_COMMAND_RECEIVED;
        msg.obj = cmd;
        messageHandler.sendMessage(msg);
    }

    /**
     * These static accessors give the task classes in this package access to the private state and
     * notify methods.
     */
    static boolean setConnecting(SocketClient s, boolean b) {
        return s.connecting = b;
    }

    static Socket getSocket(SocketClient s) {
        return s.socket;
    }

    static Socket setSocket(SocketClient s, Socket socket) {
        return s.socket = socket;
    }

    static SocketClientListener getListener(SocketClient s) {
        return s.listener;
    }

    static void notifyConnectFailed(SocketClient s) {
        s.sendConnectFailedMessage();
    }

    static void notifyConnected(SocketClient s) {
        s.sendConnectedMessage();
    }

    static void notifyCommandSent(SocketClient s, Cmd cmd) {
        s.sendCommandSent(cmd);
    }

    static void notifyCommandReceived(SocketClient s, Cmd cmd) {
        s.sendCommandReceived(cmd);
    }

    static boolean setSending(SocketClient s, boolean b) {
        return s.sending = b;
    }

    static OutputStream getOutputStream(SocketClient s) {
        return s.output;
    }

    static OutputStream setOutput(SocketClient s, OutputStream stream) {
        return s.output = stream;
    }

    static InputStream setInput(SocketClient client, InputStream input) {
        return client.input = input;
    }

    static InputStream getInputStream(SocketClient s) {
        return s.input;
    }

}
