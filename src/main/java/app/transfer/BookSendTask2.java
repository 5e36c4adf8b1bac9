/*
 * A BookSender whose connection is a TCP socket. connect opens it with a ten-second timeout and
 * sets the inherited output and input streams. closeConnection closes the streams and then the
 * socket.
 */
package app.transfer;

import android.content.Context;
import android.util.Log;

import com.elnoren.document.Book;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends a book over Wi-Fi to the device at the given address; each connect opens a new socket to
 * the receiver's listening port.
 */
public class BookSendTask2 extends BookSender {
	public static final String logTag2 = "FileSendByWifi";
	private static final int CONNECT_TIMEOUT_MILLIS = 10000;

	public InetSocketAddress address;
	public Socket socket;

	public BookSendTask2(InetSocketAddress address, Book book, Context context) {
		super(book, context);
		this.address = address;
	}

	/** Opens the first connection, then sends as every sender does. */
	@Override
	public void run() {
		// If the first connection fails, the failure notification is shown and the inherited
		// sending is never started.
		try {
			connect();
		} catch (Exception e) {
			e.printStackTrace();
			showSendFailNotification();
			return;
		}
		super.run();
	}

	@Override
	public void connect() throws Exception {
		Log.d(logTag2, "connect " + address);
		socket = new Socket();
		// Throws SocketTimeoutException when the receiver does not accept within
		// CONNECT_TIMEOUT_MILLIS.
		socket.connect(address, CONNECT_TIMEOUT_MILLIS);
		output = new DataOutputStream(socket.getOutputStream());
		input = new DataInputStream(socket.getInputStream());
	}

	@Override
	public void closeConnection() {
		// Streams are closed before the socket, and a failed socket close is only logged.
		closeStreams();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
