/*
 * Extends the library's http server with its own socket, thread and connection bookkeeping. The
 * fields are public so the accept loop and the stream classes can reach them. startServer creates
 * the socket, the runner and the listener thread, and stopServer closes them in turn.
 * openConnections is shared with the handler threads and guarded by this object's lock.
 */
package com.elnoren.bookshelf.wifi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.wifi.send.ServerAcceptLoop;
import app.wifi.send.TransferCallback;

/**
 * The wifi transfer's http server: the library's request parsing and responses, with its own
 * listening socket, an accept loop (ServerAcceptLoop) that hands each client to a
 * ClientSocketHandler on the runner, and the transfer callback told once the first client is
 * served. startServer() starts it, isRunning() tells whether it runs, stopServer() stops it.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public final String hostname;
    public final int myPort;
    public ServerSocket myServerSocket;
    public Thread myThread;
    public ExecutorService runner;
    /**
     * Only the synchronized methods below touch this set, so handler threads registering and
     * removing sockets do not clash with closeAllSockets.
     */
    public final Set<Socket> openConnections = new HashSet<Socket>();
    public TransferCallback transferCallback;
    public boolean started;

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
        this.hostname = hostname;
        this.myPort = port;
    }

    public static ServerSocket getServerSocket(NanoHTTPD httpd) {
        return httpd.myServerSocket;
    }

    public static Executor getRunner(NanoHTTPD httpd) {
        return httpd.runner;
    }

    /**
     * Closes anything Closeable and quietly ignores other objects; null fails every instanceof and
     * is ignored. An IOException on close is swallowed.
     */
    public static void safeClose(Object closeable) {
        try {
            if (closeable instanceof java.io.Closeable) {
                ((java.io.Closeable) closeable).close();
            } else if (closeable instanceof Socket) {
                ((Socket) closeable).close();
            } else if (closeable instanceof ServerSocket) {
                ((ServerSocket) closeable).close();
            }
        } catch (IOException e) {
            // nothing more to do for a stream that fails to close
        }
    }

    public synchronized void registerSocket(Socket socket) {
        openConnections.add(socket);
    }

    public synchronized void removeSocket(Socket socket) {
        openConnections.remove(socket);
    }

    /**
     * Closes and then clears under one lock, so a handler that registers or removes a socket
     * meanwhile waits until the loop has finished.
     */
    public synchronized void closeAllSockets() {
        for (Socket socket : openConnections) {
            safeClose(socket);
        }
        openConnections.clear();
    }

    /** Starts listening: binds the socket and runs the accept loop on its own thread. */
    public void startServer() throws IOException {
        myServerSocket = new ServerSocket();
        // With a null hostname the socket listens on all local addresses at the port.
        myServerSocket.bind(hostname != null ? new InetSocketAddress(hostname, myPort)
                : new InetSocketAddress(myPort));
        // A cached pool: one thread per client being served, with idle threads reused.
        runner = Executors.newCachedThreadPool();
        myThread = new Thread(new ServerAcceptLoop(this));
        // A daemon thread, so a listener that is still running does not keep the process alive.
        myThread.setDaemon(true);
        myThread.setName("NanoHttpd Main Listener");
        myThread.start();
    }

    /** Whether the server listens. */
    public boolean isRunning() {
        // Needs both an open socket and a live loop thread; a loop that ended while the socket
        // stayed open counts as not running.
        return myServerSocket != null && !myServerSocket.isClosed() && myThread != null
                && myThread.isAlive();
    }

    /** Stops the server: closes the listening socket and every open connection. */
    public void stopServer() {
        try {
            // Closing the listening socket makes a blocked accept() throw, and join below then
            // waits for the loop thread to finish.
            safeClose(myServerSocket);
            closeAllSockets();
            if (runner != null) {
                // shutdown takes no new handlers but lets the ones already running finish.
                runner.shutdown();
            }
            if (myThread != null) {
                myThread.join();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        // onStopped is sent only if a client was served; the flag is then cleared, so a second
        // stop reports nothing.
        if (started && transferCallback != null) {
            transferCallback.onStopped();
        }
        started = false;
    }

    /** One client's session: parses its requests and answers each through serve(). */
    public class HttpSession extends HTTPSession {

        public HttpSession(InputStream inputStream, OutputStream outputStream, InetAddress inetAddress) {
            // Each session gets a temp file manager from the library's factory, which holds its
            // uploaded bodies.
            super(getTempFileManagerFactory().create(), inputStream, outputStream, inetAddress);
        }
    }
}
