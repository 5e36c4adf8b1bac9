/*
 * A command socket client in which connect, sendCmd and sendText each start a new thread running a
 * task. The tasks report back through the static helpers, which post messages to a Handler that
 * calls the registered callback. The connecting and sending flags are raised before each thread
 * starts and cleared by the task when it ends, so callers can poll them before starting more work.
 */
package projector.control;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ProjectorSocketClient {

    /**
     * Connect timeout in milliseconds, 30 seconds, passed to Socket.connect by SocketConnectTask.
     */
    public static final int TIMEOUT_MS = 30000;

    /**
     * Built in the constructor with no Looper argument, so the constructing thread needs a Looper,
     * and callbacks run on it.
     */
    public CmdHandler handler;
    public ProjectorCmdCallback callback;
    public Socket socket;
    public String host;
    public int port;
    public InputStream inputStream;
    public OutputStream outputStream;
    public boolean connecting;
    public boolean sending;

    public ProjectorSocketClient(String host, int port) {
        super();
        this.handler = new CmdHandler();
        this.host = host;
        this.port = port;
    }

    public static Socket getSocket(ProjectorSocketClient client) {
        return client.socket;
    }

    /**
     * The helper names do not match the codes they post: sendCmdResult posts MSG_CMD_RESULT,
     * notifyCmdResult posts MSG_CMD, notifyCmd posts MSG_CMD_SENT, disconnect posts
     * MSG_CONNECT_FAILED and notifyFailed posts MSG_ERROR.
     */
    public static void sendCmdResult(ProjectorSocketClient client, Cmd cmd) {
        client.postCmdResult(cmd);
    }

    public static ProjectorCmdCallback getCallback(ProjectorSocketClient client) {
        return client.callback;
    }

    public static String getHost(ProjectorSocketClient client) {
        return client.host;
    }

    public static int getPort(ProjectorSocketClient client) {
        return client.port;
    }

    public static void disconnect(ProjectorSocketClient client) {
        client.postConnectFailed();
    }

    public static void notifyConnected(ProjectorSocketClient client) {
        client.postConnected();
    }

    public static OutputStream getOutputStream(ProjectorSocketClient client) {
        return client.outputStream;
    }

    public static InputStream getInputStream(ProjectorSocketClient client) {
        return client.inputStream;
    }

    public static void notifyCmd(ProjectorSocketClient client, Cmd cmd) {
        client.postCmdSent(cmd);
    }

    public static void notifyFailed(ProjectorSocketClient client) {
        client.postError();
    }

    public static void notifyCmdResult(ProjectorSocketClient client, Cmd cmd) {
        client.postCmd(cmd);
    }

    public static Socket setSocket(ProjectorSocketClient client, Socket socket) {
        client.socket = socket;
        return socket;
    }

    public static boolean setConnecting(ProjectorSocketClient client, boolean connecting) {
        client.connecting = connecting;
        return connecting;
    }

    public static boolean setSending(ProjectorSocketClient client, boolean sending) {
        client.sending = sending;
        return sending;
    }

    public static OutputStream setOutputStream(ProjectorSocketClient client, OutputStream outputStream) {
        client.outputStream = outputStream;
        return outputStream;
    }

    public static InputStream setInputStream(ProjectorSocketClient client, InputStream inputStream) {
        client.inputStream = inputStream;
        return inputStream;
    }

    private void postCmd(Cmd cmd) {
        Message msg = Message.obtain();
        msg.what = CmdHandler.MSG_CMD;
        msg.obj = cmd;
        handler.sendMessage(msg);
    }

    private void postCmdDone(Cmd cmd) {
        Message msg = Message.obtain();
        msg.what = CmdHandler.MSG_CMD_RESULT;
        msg.obj = cmd;
        handler.sendMessage(msg);
    }

    private void postConnectFailed() {
        handler.sendEmptyMessage(CmdHandler.MSG_CONNECT_FAILED);
    }

    private void postConnected() {
        handler.sendEmptyMessage(CmdHandler.MSG_CONNECTED);
    }

    /**
     * Obtains a Message only to set its code, which has the same effect as sendEmptyMessage.
     */
    private void postError() {
        Message msg = Message.obtain();
        msg.what = CmdHandler.MSG_ERROR;
        handler.sendMessage(msg);
    }

    private void postCmdSent(Cmd text) {
        Message msg = Message.obtain();
        msg.what = CmdHandler.MSG_CMD_SENT;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    private void postCmdResult(Cmd cmd) {
        Message msg = Message.obtain();
        msg.what = CmdHandler.MSG_CMD_RESULT;
        msg.obj = cmd;
        handler.sendMessage(msg);
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * Closes the socket only when isConnected holds, so a socket that never connected is left
     * alone; no callback is posted either way.
     */
    public void closeSocket() {
        if (isConnected()) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting connecting before the thread starts makes isConnecting true at once;
     * SocketConnectTask clears it in its finally block.
     */
    public void connect() {
        this.connecting = true;
        new Thread(new SocketConnectTask(this)).start();
    }

    public boolean isConnected() {
        return socket != null && !socket.isClosed() && socket.isConnected();
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * sending is raised before the thread starts and cleared in the task's finally block. Calling
     * again while it is still true starts a second writer at the same time.
     */
    public void sendCmd(Cmd cmd) {
        this.sending = true;
        new Thread(new CmdSendTask(this, cmd)).start();
    }

    /**
     * When waitReply is true, the task blocks after writing until it reads a two-int reply.
     */
    public void sendText(String text, boolean waitReply) {
        this.sending = true;
        new Thread(new TextSendTask(this, text, waitReply)).start();
    }

    public void setCallback(ProjectorCmdCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the looper of the thread that built the client. The callback must be set before
     * messages arrive, or dispatch throws NullPointerException.
     */
    private final class CmdHandler extends Handler {
        public static final int MSG_CONNECTED = 1;
        public static final int MSG_CONNECT_FAILED = 2;
        public static final int MSG_CMD = 3;
        public static final int MSG_CMD_SENT = 4;
        public static final int MSG_CMD_RESULT = 5;
        public static final int MSG_ERROR = 6;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTED:
                    callback.onConnected();
                    break;
                case MSG_CONNECT_FAILED:
                    callback.onConnectFailed();
                    break;
                case MSG_CMD:
                    callback.onCmd((Cmd) msg.obj);
                    break;
                case MSG_CMD_SENT:
                    callback.onCmdSent((Cmd) msg.obj);
                    break;
                case MSG_CMD_RESULT:
                    callback.onCmdResult((Cmd) msg.obj);
                    break;
                case MSG_ERROR:
                    callback.onError();
                    break;
            }
        }
    }

    /**
     * Receives connection and command events on the handler's thread; onCmd and onCmdResult can
     * receive null from the send tasks.
     */
    public interface ProjectorCmdCallback {
        void onConnected();

        void onConnectFailed();

        void onCmd(Cmd text);

        void onCmdSent(Cmd cmd);

        void onCmdResult(Cmd cmd);

        void onError();
    }
}
