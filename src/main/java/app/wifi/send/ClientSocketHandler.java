package app.wifi.send;

import com.elnoren.bookshelf.wifi.NanoHTTPD;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * Serves one accepted client connection until the socket closes, then closes its streams and
 * unregisters the socket from the server.
 */
public class ClientSocketHandler implements Runnable
{
	
	public final ServerAcceptLoop acceptLoop;
	public final Socket socket;
	public final InputStream input;
	
	public ClientSocketHandler(ServerAcceptLoop acceptLoop, Socket socket, InputStream inputStream){
		this.acceptLoop = acceptLoop;
		this.socket = socket;
		this.input = inputStream;
	}


	@Override
	public void run() {
		OutputStream outputStream = null;
		try {
			outputStream = socket.getOutputStream();
			NanoHTTPD.HttpSession session = acceptLoop.httpd.new HttpSession(input, outputStream, socket.getInetAddress());
			// Keep-alive loop: each execute() handles one request on the same session until the
			// socket is closed or an exception ends it.
			while (!socket.isClosed()) {
				// notify the callback once, on the first served connection
				if(!acceptLoop.httpd.started)
				{
					acceptLoop.httpd.transferCallback.onStarted();
					acceptLoop.httpd.started=true;
				}
				session.execute();
			}
		} catch (Exception e) {
			// A SocketException with the message "NanoHttpd Shutdown"
			// ends the keep-alive loop above normally; any other
			// exception gets its stacktrace printed
			if (!(e instanceof SocketException) || !"NanoHttpd Shutdown".equals(e.getMessage())) {
				e.printStackTrace();
			}
		} finally {
			// Closing order is output, input, then socket; removeSocket runs last so the server
			// forgets the socket only after it is closed.
			NanoHTTPD.safeClose(outputStream);
			NanoHTTPD.safeClose(input);
			NanoHTTPD.safeClose(socket);
			acceptLoop.httpd.removeSocket(socket);
		}
	
	}
}
