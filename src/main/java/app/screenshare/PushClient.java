/*
 * A process-wide singleton that manages the TCP link to the host receiving a screen push. sendRtsp
 * opens a long-lived connection on its own thread, sends one newline-terminated UTF-8 JSON message
 * with command and url, and then blocks reading until the stream ends. The open socket is shared
 * under the object lock, so disconnect can close it from another thread. Whichever side clears the
 * shared field first decides who closed; the reader thread posts CloseListener.onClose to the main
 * thread only when it still owns the socket. sendHeartbeat uses a separate short connection every
 * time.
 */
package app.screenshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 推屏连接：与主机（教室电脑）的 TCP 连接，发送推流地址与心跳；主机断开时通知 CloseListener。
 */
public class PushClient {

    public interface CloseListener {
        void onClose();
    }

    /**
     * Milliseconds that connect waits before failing with a timeout.
     */
    private static final int CONNECT_TIMEOUT = 3000;

    private static PushClient instance;

    /**
     * Delivers onClose on the main thread, because the socket work runs on background threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The current long-lived connection, or null; it is read and written only while holding this
     * object's lock.
     */
    private Socket socket;
    /**
     * Not synchronized; it is read on the main thread when a close is delivered.
     */
    private CloseListener closeListener;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized PushClient getInstance() {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * True only while a sendRtsp connection is established and neither side has cleared it.
     */
    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * 连接主机并发送推流地址，连接保持到主机或本端断开。
     */
    public void sendRtsp(Context context, final int command, final String ip, final int port, final String url) {
        // Socket calls block, so connect, write and read all run on a new thread and this method
        // returns at once; context is not used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    synchronized (PushClient.this) {
                        // Stored only after the connect succeeds, so isConnected stays false while
                        // the connect is pending.
                        socket = s;
                    }
                    JSONObject message = new JSONObject();
                    message.put("command", command);
                    message.put("url", url);
                    write(s, message);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    // Blocks until the host ends the stream; a local disconnect closes the socket,
                    // which makes readLine throw into the catch below.
                    while (reader.readLine() != null) {
                        // 主机回复忽略，读到流结束即断开
                    }
                } catch (Exception e) {
                    Log.e(LogTags.TAG, "push connection: " + e.getMessage());
                }
                // A thread that still finds its own socket stored treats the close as coming from
                // the host. If disconnect already cleared the field, or a newer sendRtsp replaced
                // it, nothing is sent. A failed connect never stored s, so it does not notify
                // either.
                boolean closedByHost;
                synchronized (PushClient.this) {
                    closedByHost = socket == s;
                    if (closedByHost) {
                        socket = null;
                    }
                }
                // Runs in every case, including after a failed connect.
                close(s);
                if (closedByHost) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (closeListener != null) {
                                closeListener.onClose();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 向主机发送一次心跳/状态命令（新连接，发送后关闭）。
     */
    public void sendHeartbeat(Context context, final int command, final String ip, final int port) {
        // Each heartbeat opens, writes and closes its own socket on a new thread, independent of
        // the sendRtsp connection; any reply from the host is not read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    JSONObject message = new JSONObject();
                    message.put("command", command);
                    write(s, message);
                } catch (Exception e) {
                    Log.e(LogTags.TAG, "heartbeat: " + e.getMessage());
                } finally {
                    close(s);
                }
            }
        }).start();
    }

    /**
     * 本端断开，不通知 CloseListener。
     */
    public void disconnect() {
        // Clears the field under the lock first, so the reader thread sees it no longer owns the
        // socket and skips onClose; the close itself runs outside the lock.
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        close(s);
    }

    private static void write(Socket s, JSONObject message) throws Exception {
        OutputStream out = s.getOutputStream();
        // Messages are framed by a trailing newline and encoded as UTF-8.
        out.write((message.toString() + "\n").getBytes("UTF-8"));
        out.flush();
    }

    /**
     * Accepts null; errors while closing are only printed.
     */
    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
