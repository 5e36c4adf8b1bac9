/*
 * Listening loop for ProjectorClient2 that binds a server socket with address reuse to
 * ConfirmDialogBuilder.port and starts a FrameReceiver for each accepted connection. The loop runs
 * until an I/O error, including the server socket being closed. The catch then calls
 * onDisconnected directly on this background thread, and the finally block closes the socket.
 */
package projector.connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class ServerAcceptor implements Runnable{
	public final ProjectorClient2 client;
	public ServerAcceptor(ProjectorClient2 client){
		this.client = client;
	}
	@Override
	public void run() {
		ProjectorClient2.setServerSocket(client, null);
		try{
			ProjectorClient2.setServerSocket(client, new ServerSocket());
			ProjectorClient2.getServerSocket(client).setReuseAddress(true);
			ProjectorClient2.getServerSocket(client).bind(new InetSocketAddress(ConfirmDialogBuilder.port));
			
			if(ProjectorClient2.getServerSocket(client).isBound()){
				while(true){
					// Each accept overwrites the client's socket, so closeSockets reaches only the
					// newest connection.
					ProjectorClient2.setSocket(client, ProjectorClient2.getServerSocket(client).accept());
					client.new FrameReceiver(ProjectorClient2.getSocket(client)).start();
				}
			}
		}catch(IOException e){
			e.printStackTrace();
			ProjectorClient2.getCallback(client).onDisconnected();
		}finally{
			if(ProjectorClient2.getServerSocket(client) != null){
				try {
					ProjectorClient2.getServerSocket(client).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
