/*
 * A process-wide singleton holding a ProjectorSocketClient to the bound device on port 7003. In
 * code mode (active true) it sends the connect code; in content mode it sends the stored content
 * once and then returns to code mode. On each new connection it first sends command 32 carrying
 * the text's byte length, and the text follows in onCmd. The call order is initialize, then
 * connectSocket, then the connect, send and disconnect methods. Those later methods use socket
 * directly, so a null device leaves them without a socket to work on.
 */
package projector.control;

import android.content.Context;

import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

/**
 * 管理ＰＰＴ投屏控制连接
 */
public class ScreenConnection {

    /**
     * The instance is created lazily by getInstance and cleared by close().
     */
    private static ScreenConnection instance;

    private ProjectorSocketClient socket;

    private String connectCode;

    private ScreenCommandListener listener;

    private Device device;

    private Context context;

    /**
     * true means code mode; connectWithContent sets false, and every reply, error or sent callback
     * sets it back to true.
     */
    private boolean active = true;

    /**
     * This holds the text for content mode; it is cleared after it is sent and by every reset
     * path.
     */
    private String content = null;

    public static interface ScreenCommandListener {
        public void onCommandResult(Cmd cmdSend);

        public void onDisconnected();
    }


    /**
     * Receives ProjectorSocketClient events and keeps the content and active fields in step with
     * the exchange.
     */
    private class SocketEventHandler implements ProjectorSocketClient.ProjectorCmdCallback {

        @Override
        public void onConnected () {
            // A connection first sends command 32, whose result carries the byte length of the text
            // that follows. The text itself is sent in onCommandSent.
            if (active) {
                final Cmd cmdOut = new Cmd();
                cmdOut.setCmd(32);
                // The length is a byte count, not a character count, so a code with non-ASCII
                // characters reports more than its length().
                cmdOut.setResult(connectCode.getBytes().length);
                sendCommand(cmdOut);
            } else if (content != null) {
                final Cmd cmdOut = new Cmd();
                cmdOut.setCmd(32);
                cmdOut.setResult(content.getBytes().length);
                sendCommand(cmdOut);
            } else {
                ToastUtils2.show(context, "接受关闭数据失败！");
            }
        }

        @Override
        public void onCmd (Cmd cmdSend) {
            // Stored content is sent only once and then the connection returns to code mode. With
            // active false but empty content, the else branch sends connectCode with open set to
            // false.
            if (content != null && content.length() > 0 && !active) {
                sendText(content, active);
                content = null;
                active = true;
            } else {
                sendText(connectCode, active);
            }
        }

        @Override
        public void onCmdSent (Cmd cmd) {
            // The socket is closed here and the state reset, and listeners only hear
            // onDisconnected.
            socket.closeSocket();
            content = null;
            active = true;
            if (listener != null) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onCmdResult (Cmd cmdRecv) {
            if (listener != null) {
                listener.onCommandResult(cmdRecv);
            }
            content = null;
            active = true;
        }

        @Override
        public void onError () {
            if (listener != null) {
                listener.onDisconnected();
            }
            content = null;
            active = true;
        }

        @Override
        public void onConnectFailed () {
            // A failed connect only shows the reconnect dialog; the fields are left as they are.
            promptReconnect();
        }
    }


    public void initialize (Device device, String connectCode, Context context) {
        this.device = device;
        this.connectCode = connectCode;
        this.context = context;
    }

    public void connectSocket () {
        if (device != null) {
            // A new client is created on every call. With no device bound, no socket is created.
            socket = new ProjectorSocketClient(device.getIp(), 7003);
            final SocketEventHandler handler = new SocketEventHandler();
            socket.setCallback(handler);
            socket.connect();
        }
    }

    /**
     * This needs connectSocket to have run, since socket is used without a null check.
     */
    public void disconnect () {
        socket.closeSocket();

    }

    public void connectWithCode (String code) {
        this.content = null;
        this.connectCode = code;
        this.active = true;
        // If the socket is already connected, only the fields change here; command 32 goes out
        // from onConnected only after a new connect.
        if (!socket.isConnected()) {
            socket.connect();
        }
    }

    public void connectWithContent (String content) {
        this.content = content;
        this.active = false;
        if (!socket.isConnected()) {
            socket.connect();
        }
    }

    public void sendText (String text, boolean open) {
        if (socket.isConnected()) {
            socket.sendText(text, open);
        }
    }

    public void sendCommand (Cmd cmd) {
        if (socket.isConnected()) {
            socket.sendCmd(cmd);
        }
    }

    /**
     * This closes this object's own socket, then clears the singleton so the next getInstance
     * builds a fresh one.
     */
    public void close () {
        if (isSocketConnected()) {
            disconnect();
        }
        instance = null;
    }

    public boolean isSocketConnected () {
        return socket != null && socket.isConnected();
    }

    public void setListener (ScreenCommandListener screenCommandListener) {
        this.listener = screenCommandListener;
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls share one instance; close()
     * clears it so the next call builds a new one.
     */
    public static ScreenConnection getInstance () {
        synchronized (ScreenConnection.class) {
            if (instance == null) {
                instance = new ScreenConnection();
            }
        }
        return instance;
    }

    /**
     * Both this and getDevice return the same field.
     */
    public Device getBoundDevice () {
        return device;
    }

    public Device getDevice () {
        return device;
    }

    public void setContentText (String text) {
        this.content = text;
    }

    public String getConnectCode () {
        return connectCode;
    }

    public void setConnectCode (String connectCode) {
        this.connectCode = connectCode;
    }

    private void promptReconnect () {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("连接失败");
        dialog.setMessageText("是否重新连接!!")
                .setOkButton("确定", new CancelConnectListener(this))
                .setCancelButton("取消", new RetryConnectListener(this))
                .show();
    }

    /**
     * A static accessor for the socket field.
     */
    public static ProjectorSocketClient getSocket(ScreenConnection connection) {
        return connection.socket;
    }
}
