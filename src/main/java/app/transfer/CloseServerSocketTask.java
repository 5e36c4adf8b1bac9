/*
 * TimerTask that closes the server socket and then sends message 3 through the activity's handler,
 * which SendActivityHandler turns into showing the device list. If close throws, no message is
 * sent and only the stack trace is printed.
 */
package app.transfer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.TimerTask;

public class CloseServerSocketTask extends TimerTask
{
	public final ServerSocket serverSocket;
	public final WifiSendActivity activity;
	public CloseServerSocketTask(WifiSendActivity activity,ServerSocket serverSocket)
	{
		super();
		this.activity=activity;
		this.serverSocket=serverSocket;
	}

	@Override
	public void run() {
		try {
			serverSocket.close();
			WifiSendActivity.getHandler(activity).sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
