/*
 * Supplies the Bluetooth transport for BookSender: it opens an RFCOMM socket to the given device,
 * wraps the socket's streams as the inherited input and output, and closes them together with the
 * socket. The constructor already starts a ConnectRunnable thread, so a connection is attempted as
 * soon as the object exists.
 */
package app.transfer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elnoren.document.Book;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class BluetoothBookSender extends BookSender{
	public static final String logTag2 = "FileSendByBluetooth";
	public BluetoothDevice device;
	public BluetoothSocket socket;
	
	public BluetoothBookSender(BluetoothDevice device, Book book, Context context, Handler handler) {
		super(book, context);
		this.device = device;
		
		//开启连接线程
		
		new Thread(new ConnectRunnable(this,handler)).start();
	}
	

	/**连接*/
	public void connectWithRetry(int retryCount) throws Exception {
		Method m;
		Log.d(logTag2," createConn()......");
		try {
			Log.d(logTag2, "getBondState:"+device.getBondState());
			// Uses the reflective createRfcommSocket(int) call with the fixed channel 26 instead
			// of a service UUID.
			m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
			socket = (BluetoothSocket)m.invoke(device, 26);
			
			socket.connect();
			output = new DataOutputStream(socket.getOutputStream());
			input = new DataInputStream(socket.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			// Retries recursively after a 500 ms pause each time. Starting from 0, that is up to
			// six attempts (counts 0 through 5) before the last exception is rethrown.
			if(retryCount==5){
				throw e;
			}
			//5次以内重连，
			++retryCount;
			try {
				Thread.sleep(500);//半秒钟重连一次
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			connectWithRetry(retryCount);
		}
	}


	@Override
	public void closeConnection() {
		closeStreams();
		if(socket!=null){
			try {
				Log.d(logTag2,"closeSocket().....");
				this.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void connect() throws Exception {
		connectWithRetry(0);
	}
}
