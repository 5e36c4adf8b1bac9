/*
 * Runnable that hands one connected socket to WifiSendActivity.readDevice on whatever thread
 * executes it.
 */
package app.transfer;

import java.net.Socket;

public class ClientSocketTask implements Runnable
{
	public final WifiSendActivity activity;
	
	public final Socket socket;
	
	public ClientSocketTask(WifiSendActivity activity,Socket socket){
		this.activity=activity;
		this.socket=socket;
	}

	@Override
	public void run() {
		 WifiSendActivity.readDevice(activity,socket);
	}
}
