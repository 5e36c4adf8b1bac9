/*
 * Connects a BluetoothBookSender on a worker thread and reports success as handler message 3,
 * failure as 4.
 */
package app.transfer;

import android.os.Handler;

/**连接蓝牙，并把连接结果发给handler*/
public class  ConnectRunnable implements Runnable{
	public final BluetoothBookSender sender;
	public final Handler handler;
	public ConnectRunnable(BluetoothBookSender bluetoothConn, Handler handler) {
		this.sender = bluetoothConn;
		this.handler = handler;
	}
	@Override
	public void run() {
		try {
			// Starting at 5 rethrows the first failure, so only one attempt is made.
			sender.connectWithRetry(5);
			handler.sendEmptyMessage(3);
		} catch (Exception e) {
			handler.sendEmptyMessage(4);
			e.printStackTrace();
		}
		
	}
}
