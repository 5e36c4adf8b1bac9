/*
 * Client side of a TCP link to a projector at a fixed host and port. connect, sendCmd and
 * sendJsonCmd each start a new thread running ConnectThread, CmdExchangeThread or CmdSendThread.
 * Those workers reach the socket, streams and flags through the static accessors and report back
 * through the post methods, which queue messages on a Handler that calls ConnectionListener2.
 * setListener must be called before any worker runs, because the handler calls the listener
 * without a null check.
 */
package app.misavio.projector;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.misavio.coursescreen.Cmd;
import com.elnoren.mobile.misavio.coursescreen.ResultItem;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class ProjectorConnection {
    public static final int CONNECT_TIMEOUT_MS = 15000;

    /**
     * Replaced on each ConnectThread run; every command worker reads the stream fields from it
     * again.
     */
    public Socket socket;
    public ServerSocket serverSocket;
    public boolean connecting;
    public boolean busy;
    public ConnectionListener2 listener;
    public OutputStream outputStream;
    public InputStream inputStream;
    public String host;
    public int port;
    public ConnectionHandler handler;

    public ProjectorConnection(String host, int port) {
        // new Handler() binds to the Looper of the thread that runs it, so the connection must be
        // built on a thread that has one, and every listener callback runs on that thread.
        handler = new ConnectionHandler();
        this.host = host;
        this.port = port;
    }

    public void setListener(ConnectionListener2 listener) {
        this.listener = listener;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isConnected() {
        // Socket.isConnected stays true after close, so isClosed is checked as well; that is what
        // makes this return false after disconnect.
        return socket != null && !socket.isClosed() && socket.isConnected();
    }

    public void disconnect() {
        // Closes only a live socket. Errors are printed, the listener gets no callback, and the
        // closed socket stays in the field.
        if (isConnected()) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void connect() {
        // Set before the thread starts so that isConnecting is already true when connect returns;
        // ConnectThread clears it when it finishes.
        connecting = true;
        new Thread(new ConnectThread(this)).start();
    }

    public void sendCmd(Cmd cmd) {
        // Neither send method checks busy, so a send made while another is running starts a second
        // worker on the same socket streams.
        busy = true;
        new Thread(new CmdExchangeThread(this, cmd)).start();
    }

    public void sendJsonCmd(Cmd cmd) {
        busy = true;
        new Thread(new CmdSendThread(this, cmd)).start();
    }

    private void postConnected() {
        handler.sendEmptyMessage(ConnectionHandler.MSG_CONNECTED);
    }

    private void postConnectFailed() {
        handler.sendEmptyMessage(ConnectionHandler.MSG_CONNECT_FAILED);
    }

    private void postCmdResult(ResultItem resultItem, Cmd cmd) {
        // ResultItem and Cmd travel in a Bundle under the keys info and cmd, which handleMessage
        // reads back, so both must be Parcelable.
        Message msg = Message.obtain();
        msg.what = ConnectionHandler.MSG_CMD_RESULT;
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", resultItem);
        bundle.putParcelable("cmd", cmd);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void postCmdCompleted(Cmd obj) {
        Message msg = Message.obtain();
        msg.what = ConnectionHandler.MSG_CMD_COMPLETED;
        // Completed and reply messages carry the Cmd directly in obj.
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void postCmdReply(Cmd obj) {
        Message msg = Message.obtain();
        msg.what = ConnectionHandler.MSG_CMD_REPLY;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void postCmdFailed() {
        // No command is attached to this message, so onCmdFailed receives null.
        Message msg = Message.obtain();
        msg.what = ConnectionHandler.MSG_CMD_FAILED;
        handler.sendMessage(msg);
    }

    /**
     * The worker runnables use these static accessors to reach the connection's state; each setter
     * returns the value it stored.
     */
    public static Socket setSocket(ProjectorConnection proj, Socket socket) {
        proj.socket = socket;
        return socket;
    }

    public static Socket getSocket(ProjectorConnection proj) {
        return proj.socket;
    }

    public static boolean setConnecting(ProjectorConnection proj, boolean connecting) {
        proj.connecting = connecting;
        return connecting;
    }

    public static String getHost(ProjectorConnection proj) {
        return proj.host;
    }

    public static int getPort(ProjectorConnection proj) {
        return proj.port;
    }

    public static void notifyConnected(ProjectorConnection proj) {
        proj.postConnected();
    }

    public static void failConnect(ProjectorConnection proj) {
        proj.postConnectFailed();
    }

    public static OutputStream setOutputStream(ProjectorConnection proj, OutputStream os) {
        proj.outputStream = os;
        return os;
    }

    public static OutputStream getOutputStream(ProjectorConnection proj) {
        return proj.outputStream;
    }

    public static InputStream setInputStream(ProjectorConnection proj, InputStream is) {
        proj.inputStream = is;
        return is;
    }

    public static InputStream getInputStream(ProjectorConnection proj) {
        return proj.inputStream;
    }

    public static void notifyCmdResult(ProjectorConnection proj, ResultItem resultItem, Cmd cmd) {
        proj.postCmdResult(resultItem, cmd);
    }

    public static void notifyCmdCompleted(ProjectorConnection proj, Cmd cmd) {
        proj.postCmdCompleted(cmd);
    }

    public static void notifyCmdReply(ProjectorConnection proj, Cmd cmd) {
        proj.postCmdReply(cmd);
    }

    public static boolean setBusy(ProjectorConnection proj, boolean busy) {
        proj.busy = busy;
        return busy;
    }

    public static void notifyCmdFailed(ProjectorConnection proj) {
        proj.postCmdFailed();
    }

    public static ConnectionListener2 getListener(ProjectorConnection proj) {
        return proj.listener;
    }

    public interface ConnectionListener2 {
        void onConnected();

        void onCmdCompleted(Cmd cmd);

        void onCmdResult(ResultItem resultItem, Cmd cmd);

        void onCmdReply(Cmd cmd);

        void onCmdFailed(Cmd cmd);

        void onConnectFailed();
    }

    /**
     * Delivers the worker threads' results to the listener on the main thread.
     */
    private final class ConnectionHandler extends Handler {
        public static final int MSG_CONNECTED = 1;
        public static final int MSG_CONNECT_FAILED = 2;
        public static final int MSG_CMD_RESULT = 3;
        public static final int MSG_CMD_COMPLETED = 4;
        public static final int MSG_CMD_REPLY = 5;
        public static final int MSG_CMD_FAILED = 6;

        public ConnectionHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than the six defined ones match no case and are ignored.
            switch (msg.what) {
                case MSG_CONNECTED:
                    ProjectorConnection.getListener(ProjectorConnection.this).onConnected();
                    break;
                case MSG_CONNECT_FAILED:
                    ProjectorConnection.getListener(ProjectorConnection.this).onConnectFailed();
                    break;
                case MSG_CMD_RESULT:
                    Bundle data = msg.getData();
                    if (data != null) {
                        ResultItem result = data.getParcelable("info");
                        Cmd cmd = data.getParcelable("cmd");
                        ProjectorConnection.getListener(ProjectorConnection.this).onCmdResult(result, cmd);
                    }
                    break;
                case MSG_CMD_COMPLETED:
                    ProjectorConnection.getListener(ProjectorConnection.this).onCmdCompleted((Cmd) msg.obj);
                    break;
                case MSG_CMD_REPLY:
                    ProjectorConnection.getListener(ProjectorConnection.this).onCmdReply((Cmd) msg.obj);
                    break;
                case MSG_CMD_FAILED:
                    ProjectorConnection.getListener(ProjectorConnection.this).onCmdFailed((Cmd) msg.obj);
                    break;
            }
        }

        public ConnectionHandler(ConnectThread connectThread) {
            this();
        }
    }
}
