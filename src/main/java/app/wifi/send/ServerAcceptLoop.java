/*
 * Accept loop for the NanoHTTPD server. Each accepted socket is registered, given a 30-second read
 * timeout, and handed with its input stream to a ClientSocketHandler on the server's runner.
 * IOExceptions are swallowed and the loop repeats until the server socket is closed, so closing it
 * is what ends this thread.
 */
package app.wifi.send;

import com.elnoren.bookshelf.wifi.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class ServerAcceptLoop implements Runnable
{
	
	public final NanoHTTPD httpd;
	
	public ServerAcceptLoop(NanoHTTPD httpd){
		this.httpd = httpd;
	}

	@Override
	public void run() {
		do {
		        try {
		          final Socket finalAccept = NanoHTTPD.getServerSocket(httpd).accept();
		          httpd.registerSocket(finalAccept);
		          finalAccept.setSoTimeout(30000);
		          final InputStream inputStream = finalAccept.getInputStream();
		          NanoHTTPD.getRunner(httpd).execute(new ClientSocketHandler(this,finalAccept,inputStream));
		        } catch (IOException e) {
		          // ignored; the loop ends once the server socket is closed
		        }
		      } while (!NanoHTTPD.getServerSocket(httpd).isClosed());
	}
}
