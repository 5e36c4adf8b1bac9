/*
 * Streams screenshot frames over a TCP socket and reports events to a callback through a Handler.
 * connect starts a connector thread, and sendScreenshot writes each frame while holding a shared
 * lock. close sets a closing flag and then closes the socket under that same lock, so a frame
 * already being written finishes first and no new frame starts afterwards. The static get and set
 * helpers expose the socket, streams, lock and flags to other classes in the package.
 */
package projector.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.commons.io.EndianUtils;

public class ScreenshotClient {
    public static final int CONNECT_TIMEOUT = 15000;
    public static final int PACKET_SIZE = 257;
    /**
     * These codes equal the handler's own codes of the same names, so either set can be passed to
     * the handler.
     */
    public static final int MSG_CONNECTED = 1;
    public static final int MSG_CONNECT_FAILED = 2;
    public static final int MSG_DISCONNECTED = 3;
    public static final int MSG_ERROR = 6;

    /**
     * Created in the constructor with no Looper argument, so the constructing thread needs a
     * Looper, such as the main thread, and all callbacks run on that thread.
     */
    public Handler handler;
    public ScreenshotCallback callback;
    public Socket socket;
    public String host;
    public int port;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Serialises frame writes against socket close.
     */
    public Object lock = new Object();

    /**
     * Nothing here clears this flag after close sets it, so sends stay disabled for the life of
     * this object.
     */
    public boolean closing;

    public ScreenshotClient(String host, int port) {
        super();
        this.host = host;
        this.port = port;
        handler = new ScreenshotHandler();
    }

    /**
     * Static accessors that take the client explicitly: each get returns the field, and each set
     * stores the value and returns it.
     */
    public static Socket getSocket(ScreenshotClient client) {
        return client.socket;
    }

    public static ScreenshotCallback getCallback(ScreenshotClient client) {
        return client.callback;
    }

    public static String getHost(ScreenshotClient client) {
        return client.host;
    }

    public static int getPort(ScreenshotClient client) {
        return client.port;
    }

    public static InputStream getInputStream(ScreenshotClient client) {
        return client.inputStream;
    }

    public static OutputStream getOutputStream(ScreenshotClient client) {
        return client.outputStream;
    }

    public static Handler getHandler(ScreenshotClient client) {
        return client.handler;
    }

    public static Object getLock(ScreenshotClient client) {
        return client.lock;
    }

    public static boolean isClosing(ScreenshotClient client) {
        return client.closing;
    }

    public static Socket setSocket(ScreenshotClient client, Socket socket) {
        client.socket = socket;
        return socket;
    }

    public static InputStream setInputStream(ScreenshotClient client, InputStream inputStream) {
        client.inputStream = inputStream;
        return inputStream;
    }

    public static OutputStream setOutputStream(ScreenshotClient client, OutputStream outputStream) {
        client.outputStream = outputStream;
        return outputStream;
    }

    /**
     * sendScreenshot writes through both outputStream and this stream. Both must be set before the
     * first send; otherwise the write throws and MSG_ERROR is posted.
     */
    public static DataOutputStream setDataOutputStream(ScreenshotClient client, DataOutputStream dataOutputStream) {
        client.dataOutputStream = dataOutputStream;
        return dataOutputStream;
    }

    /**
     * Returns without waiting for the connection, which runs on a new thread.
     */
    public void connect() {
        new Thread(new SocketConnector(this)).start();
    }

    public boolean isConnected() {
        // All three checks are needed: a socket that was created but never connected, or one
        // closed after connecting, both count as not connected.
        return socket != null && !socket.isClosed() && socket.isConnected();
    }

    public void close() {
        // Set before the lock is taken, so a sendScreenshot already waiting on the lock sees it
        // and returns without writing.
        closing = true;
        try {
            if (socket != null && !socket.isClosed())
                synchronized (lock) {
                    socket.close();
                }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public long lastSendTime;

    /**
     * Each call starts its own thread, so rapid calls can run CommandSender tasks at the same time
     * and in any order.
     */
    public void sendRange(int x, int y) {
        new Thread(new CommandSender(this, x, y)).start();
    }

    public DataOutputStream dataOutputStream;

    // Frame: index length and screenshot length (little-endian ints), compress status byte, index bytes, screenshot bytes
    public void sendScreenshot(Object[] data, byte[] status) {
        Log.d("HW", "sendScreenshot start");
        // Null or empty data or status drops the frame with no callback.
        if (data == null || data.length == 0 || status == null || status.length == 0)
            return;
        try {
            synchronized (lock) {
                // Checked under the lock, so once close has run no later frame is written.
                if (closing)
                    return;
                if (!isConnected()) {
                    // Uses the inner handler's code 7, which has no outer constant, and which
                    // reaches callback.onNotConnected.
                    handler.sendEmptyMessage(ScreenshotHandler.MSG_NOT_CONNECTED);
                    return;
                }
                long st = System.currentTimeMillis();
                // With one element, the index length is written as 0 and no index bytes follow.
                // For example, a 1000-byte screenshot puts 4 + 4 + 1 + 1000 = 1009 bytes on the
                // wire.
                if (data.length == 1) {
                    Log.d("HW", "no index");
                    Log.d("HW", "index length : " + 0);
                    Log.d("HW", "screenshot length : " + ((byte[]) data[0]).length);
                    Log.d("HW", "compress status : " + status[0]);
                    // The two lengths go to outputStream directly and the rest through
                    // dataOutputStream. Bytes stay in order only if dataOutputStream writes into
                    // the same outputStream without buffering ahead of it.
                    EndianUtils.writeSwappedInteger(outputStream, 0);
                    EndianUtils.writeSwappedInteger(outputStream, ((byte[]) data[0]).length);
                    dataOutputStream.writeByte(status[0]);
                    dataOutputStream.write((byte[]) data[0]);
                    dataOutputStream.flush();
                } else {
                    Log.d("HW", "index");
                    if (((byte[]) data[1]) == null)
                        Log.d("HW", "index length : " + 0);
                    else
                        Log.d("HW", "index length : " + ((byte[]) data[1]).length);
                    Log.d("HW", "screenshot length : " + ((byte[]) data[0]).length);
                    Log.d("HW", "compress status : " + status[0]);
                    // no index
                    if (((byte[]) data[1]) == null) {
                        // A null index is framed exactly like the single-element case.
                        EndianUtils.writeSwappedInteger(outputStream, 0);
                        Log.d("HW", "index length : " + 0);
                    } else {
                        EndianUtils.writeSwappedInteger(outputStream, ((byte[]) data[1]).length);
                        Log.d("HW", "index length : " + ((byte[]) data[1]).length);
                    }
                    EndianUtils.writeSwappedInteger(outputStream, ((byte[]) data[0]).length);
                    dataOutputStream.writeByte(status[0]);
                    // Writing only when the index is non-null keeps the byte count in step with
                    // the 0 length written above.
                    if (((byte[]) data[1]) != null)
                        dataOutputStream.write((byte[]) data[1]);
                    dataOutputStream.write((byte[]) data[0]);
                    dataOutputStream.flush();
                }

                Log.d("HW", "send time : " + (System.currentTimeMillis() - st));

                Log.d("HW", "sendScreenshot end");
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory drops this frame and posts nothing, unlike the other failures.
            e.printStackTrace();
            System.gc();
            System.gc();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any other failure, such as writing to a closed socket, posts MSG_ERROR, which
            // reaches callback.onError on the handler's thread.
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void setCallback(ScreenshotCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps message codes to callback methods on the handler's looper thread. The callback must be
     * set before any message arrives, since a null callback throws here.
     */
    private final class ScreenshotHandler extends Handler {

        public static final int MSG_CONNECTED = 1;
        public static final int MSG_CONNECT_FAILED = 2;
        public static final int MSG_DISCONNECTED = 3;
        public static final int MSG_SENT = 4;
        public static final int MSG_RECEIVED = 5;
        public static final int MSG_ERROR = 6;
        public static final int MSG_NOT_CONNECTED = 7;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTED:
                    callback.onConnected();
                    break;
                case MSG_CONNECT_FAILED:
                    callback.onConnectFailed();
                    break;
                case MSG_DISCONNECTED:
                    callback.onDisconnected();
                    break;
                case MSG_RECEIVED:
                    callback.onReceived();
                    break;
                case MSG_SENT:
                    callback.onSent();
                    break;
                case MSG_ERROR:
                    callback.onError();
                    break;
                case MSG_NOT_CONNECTED:
                    callback.onNotConnected();
                    break;
            }
        }
    }

    /**
     * Receives connection and send events; every method runs on the handler's thread.
     */
    public interface ScreenshotCallback {
        void onConnected();

        void onConnectFailed();

        void onDisconnected();

        void onReceived();

        void onSent();

        void onError();

        void onNotConnected();
    }
}
