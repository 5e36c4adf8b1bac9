/*
 * Manages one socket connection to a projector server, used to upload a file and send commands.
 * connect() and sendCommand() each start a new thread running ConnectSocketTask or CommandTask,
 * and those tasks reach this class's private state through the static package accessors. Results
 * come back as message codes posted to handler, which calls the listener. An upload goes from
 * CommandTask command 4 to sendFileFromBundle, then uploadFileBundle and buildFileInfo, and then
 * possibly sendFile. setListener must be called before any message or upload result arrives,
 * because the listener is called without a null check.
 */
package projector.connection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.util.Base64Codec;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.commons.io.EndianUtils;

import app.projector.cmd.CmdPayload;

/**
 * Socket 连接客户端
 * 用于管理Socket，与server进行交互
 */
public class ProjectorClient {

    /**
     * This is the connect timeout of 15000 ms that ConnectSocketTask uses.
     */
    public static final int CONNECT_TIMEOUT_MS = 15 * 1000;

    /**
     * The no-argument Handler constructor binds the handler to the looper of the thread that
     * creates this client, so listener callbacks sent through it run on that thread.
     */
    public final ProjectorMessageHandler handler = new ProjectorMessageHandler();

    private final String host;

    private final int port;

    private final Activity activity;

    /**
     * CommandTask holds this lock for its whole run, and close() takes it around socket.close(). A
     * close therefore waits until a running command has finished its writes and reads.
     */
    private Object lock = new Object();

    /**
     * This flag is set by close() and never cleared, so one ProjectorClient carries out commands
     * only until its first close.
     */
    private boolean closed;

    private Socket socket;

    // 数据传输相关
    public OutputStream output;

    /**
     * Set by ConnectSocketTask; uploadFileBundle and sendFile read the server's little-endian int
     * replies from it.
     */
    public InputStream input;

    /**
     * This wraps output. uploadFileBundle and sendFile send raw bytes through it, while the int
     * headers go straight to output.
     */
    public DataOutputStream dataOutput;

    private ProjectorClientListener listener;

    public static interface ProjectorClientListener {
        public void onConnected();

        public void onConnectFailed();

        public void onDisconnected();

        public void onUploadSucceeded();

        public void onUploadFinished(int sent);

        public void onSendError();

        public void onUploadFailed();

        public void onFileRejected();
    }


    /**
     * Maps message codes to listener calls. MSG_CONNECTED and MSG_CONNECTED_AFTER_OPEN both end in
     * onConnected, and codes outside 1 to 8 are ignored.
     */
    public final class ProjectorMessageHandler extends Handler {

        public static final int MSG_CONNECTED = 1;
        public static final int MSG_CONNECT_FAILED = 2;
        public static final int MSG_UPLOAD_SUCCEEDED = 3;
        public static final int MSG_CONNECTED_AFTER_OPEN = 4;
        public static final int MSG_UPLOAD_FAILED = 5;
        public static final int MSG_SEND_ERROR = 6;
        public static final int MSG_DISCONNECTED = 7;
        public static final int MSG_FILE_REJECTED = 8;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTED:
                    listener.onConnected();
                    break;

                case MSG_CONNECT_FAILED:
                    listener.onConnectFailed();
                    break;

                case MSG_DISCONNECTED:
                    listener.onDisconnected();
                    break;

                case MSG_UPLOAD_SUCCEEDED:
                    listener.onUploadSucceeded();
                    break;

                case MSG_FILE_REJECTED:
                    listener.onFileRejected();
                    break;

                case MSG_CONNECTED_AFTER_OPEN:
                    listener.onConnected();
                    break;

                case MSG_UPLOAD_FAILED:
                    listener.onUploadFailed();
                    break;

                case MSG_SEND_ERROR:
                    listener.onSendError();
                    break;
            }
        }

    }


    public ProjectorClient(String host, int port, Activity context) {
        this.port = port;
        this.host = host;
        this.activity = context;
    }

    /**
     * This is true only when a socket exists, has not been closed and has connected at some point.
     */
    public boolean isSocketOpen() {
        return socket != null && !socket.isClosed() && socket.isConnected();
    }

    public void setListener(ProjectorClientListener listener) {
        this.listener = listener;
    }

    public void connect() {
        new Thread(new ConnectSocketTask(this)).start();
    }

    /**
     * closed is set before the socket is closed, so any CommandTask still waiting for the lock
     * will find it set and return.
     */
    public void close() {
        closed = true;
        try {
            if (socket != null && !socket.isClosed()) {
                synchronized (lock) {
                    socket.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new thread, so two commands sent in a row both run under the lock, but in
     * no fixed order.
     */
    public void sendCommand(int command, int commandValue, Bundle extras) {
        new Thread(new CommandTask(this, command, extras)).start();
    }

    /**
     * Asks the computer to start showing the uploaded file (command 17).
     */
    public void startProjection() {
        sendCommand(17, 0, null);
    }

    /**
     * Streams the file in chunks of up to 1024 bytes and flushes after each one; a 2500-byte file
     * goes out as 1024, 1024 and 452 bytes. It then reads the server's reply and returns true only
     * for reply code 257 followed by a positive count.
     */
    private boolean sendFile(String filepath) {
        try {
            final File file = new File(filepath);
            final FileInputStream fis = new FileInputStream(file);
            final byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
                dataOutput.write(buffer, 0, len);
                dataOutput.flush();
            }
            // The first reply int is read and dropped; only the second one is compared.
            EndianUtils.readSwappedInteger(input);
            final int cmd = EndianUtils.readSwappedInteger(input);
            // Any code other than 257 falls through to return false, without reading a count.
            if (cmd == 257) {
                int sent = EndianUtils.readSwappedInteger(input);
                if (sent > 0) {
                    listener.onUploadFinished(sent);
                    close();
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception this posts MSG_SEND_ERROR and returns false, so CommandTask then
            // also posts MSG_UPLOAD_FAILED. The listener gets onSendError first and then
            // onUploadFailed.
            handler.sendEmptyMessage(ProjectorMessageHandler.MSG_SEND_ERROR);
            return false;
        }
        return false;
    }

    /**
     * These static accessors give the task classes in this package access to the private fields.
     */
    static Socket setSocket(ProjectorClient p, Socket socket) {
        return p.socket = socket;
    }

    static Socket getSocket(ProjectorClient p) {
        return p.socket;
    }

    static String getHost(ProjectorClient p) {
        return p.host;
    }

    static int getPort(ProjectorClient p) {
        return p.port;
    }

    static Object getLock(ProjectorClient p) {
        return p.lock;
    }

    static boolean isClosed(ProjectorClient p) {
        return p.closed;
    }

    static boolean sendFileFromBundle(ProjectorClient p, Bundle extras) throws IOException {
        return p.uploadFileBundle(extras);
    }

    static Activity getActivity(ProjectorClient p) {
        return p.activity;
    }

    static ProjectorClientListener getListener(ProjectorClient p) {
        return p.listener;
    }

    /**
     * Sends a header of 18 and 257, then the Base64 bytes of the path, then the file length and 0,
     * with every int in little-endian order. It then reads a two-int reply. Reply code 257 leads
     * on to streaming the file body. Any other code is followed by a count: a positive count
     * finishes the upload and closes, while zero or less posts MSG_FILE_REJECTED and closes.
     */
    private boolean uploadFileBundle(Bundle extras) throws IOException {
        final String filepath = extras.getString("filepath");
        // A missing file gives a null payload, so nothing is written and the upload fails.
        final CmdPayload payload = buildFileInfo(filepath);
        if (payload == null) {
            return false;
        }
        EndianUtils.writeSwappedInteger(output, 18);
        EndianUtils.writeSwappedInteger(output, 257);
        final byte[] content = payload.content.getBytes();
        final int len = content.length;
        dataOutput.write(content);
        // commandId holds the file length that buildFileInfo set.
        EndianUtils.writeSwappedInteger(output, payload.commandId);
        EndianUtils.writeSwappedInteger(output, 0);
        EndianUtils.readSwappedInteger(input);
        final int cmd = EndianUtils.readSwappedInteger(input);
        // When the code is not 257, the server has answered without asking for the body, so the
        // count that follows decides the result.
        if (cmd != 257) {
            final int sent = EndianUtils.readSwappedInteger(input);
            if (sent > 0) {
                listener.onUploadFinished(sent);
                close();
                return true;
            } else {
                // close() sets closed, so any later CommandTask on this client returns without
                // doing anything.
                handler.sendEmptyMessage(ProjectorMessageHandler.MSG_FILE_REJECTED);
                close();
                return false;
            }
        }
        return sendFile(filepath);
    }

    /**
     * Returns null when nothing exists at the path. Otherwise the payload holds the Base64 form of
     * the path string, not of the file's contents.
     */
    private CmdPayload buildFileInfo(String filepath) {
        final File file = new File(filepath);
        final CmdPayload payload = new CmdPayload();
        if (!file.exists()) {
            // 在主线程弹出提示
            new Handler(Looper.getMainLooper()).post(new FileMissingToast(this));
            return null;
        }
        payload.content = Base64Codec.encode(filepath);
        // The cast keeps the low 32 bits, so a length above 2147483647 bytes comes out wrapped,
        // for example as a negative number.
        payload.commandId = (int) file.length();
        return payload;
    }

}
