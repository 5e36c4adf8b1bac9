/*
 * Receives projected pages over TCP and reports progress to a callback through a Handler bound to
 * the looper of the thread that created the client. startServer listens on
 * ConfirmDialogBuilder.port on a background thread, and each accepted socket gets a FrameReceiver
 * that reads little-endian integers and saves each page image as index.jpg under ppt_temp. The
 * receiver posts handler messages when a chosen page arrives or when the stream ends. The socket
 * fields and the callback are shared between these threads and the handler, so setCallback must be
 * called before any message can arrive.
 */
package projector.connection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import app.config.AppPaths;

import org.apache.commons.io.EndianUtils;

public class ProjectorClient2 {
	public static final String TAG = "ProjectorClientForPC";
	public ClientCallback callback;
	public byte[] buffer;
	public InputStream input;
	public OutputStream output;
	public String host;
	public int port;
	public DataOutputStream dataOutput;
	public Socket socket;
	public ServerSocket serverSocket;
	/**
	 * StatusNotifier holds this lock while it checks connected and posts its message.
	 */
	public Object lock = new Object();
	public Handler handler;
	/**
	 * The page count given to the constructor; the receiver posts CMD_DISCONNECT when the page
	 * with id pageCount / 3 arrives.
	 */
	public int pageCount;
	public Activity activity;
	public boolean connected;
	
	public interface ClientCallback{
		void onReady();
		void onPrepared();
		void onPageChanged();
		void onStopped();
		void onDisconnected();
	}
	
	@SuppressLint("HandlerLeak")
	public class MyHandler extends Handler{
		public static final int CMD_READY = 1;
		public static final int CMD_PREPARE = 0;
		public static final int CMD_PAGE_CHANGE = 3;
		public static final int CMD_STOP = 4;
		public static final int CMD_DISCONNECT = 5;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMD_READY:
				callback.onDisconnected();
				break;
			case CMD_PREPARE:
				callback.onReady();
				break;
			case CMD_STOP:
				callback.onPrepared();
				break;
			case CMD_DISCONNECT:
				callback.onPageChanged();
				break;
			case CMD_PAGE_CHANGE:
				callback.onStopped();
				break;
			default:
				break;
			}
		}
	}
	
	public ProjectorClient2(Activity activity,int page){
		this.activity = activity;
		this.pageCount = page;
		handler = new MyHandler();
	}
	
	public static ServerSocket getServerSocket(ProjectorClient2 client) {
		return client.serverSocket;
	}
	
	public static Socket getSocket(ProjectorClient2 client) {
		return client.socket;
	}
	
	public static ClientCallback getCallback(ProjectorClient2 client) {
		return client.callback;
	}
	
	public static Handler getHandler(ProjectorClient2 client) {
		return client.handler;
	}
	
	public static int getPageCount(ProjectorClient2 client) {
		return client.pageCount;
	}
	
	public static Object getLock(ProjectorClient2 client) {
		return client.lock;
	}
	
	public static boolean isConnected(ProjectorClient2 client) {
		return client.connected;
	}
	
	public static ServerSocket setServerSocket(ProjectorClient2 client, ServerSocket serverSocket) {
		client.serverSocket = serverSocket;
		return serverSocket;
	}
	
	public void startServer() {
		new Thread(new ServerAcceptor(this)).start();
	}
	
	public static Socket setSocket(ProjectorClient2 client, Socket socket) {
		client.socket = socket;
		return socket;
	}
	
	public static void savePage(ProjectorClient2 client,int index,byte[] data,int size){
		client.writePageFile(index,data,size);
	}
	
	private void writePageFile(int index, byte[] data,int size) {
		try {
			FileOutputStream output = null;
			// Example: page 7 is written to ppt_temp/7.jpg under AppPaths.rootDir, replacing any
			// earlier file for that page.
			File file = new File(AppPaths.rootDir, File.separator+ "ppt_temp" + File.separator + index + ".jpg");
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			if (file.exists()) {
				file.delete();
			}
				output = new FileOutputStream(file);
				output.write(data);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendStatus(int event,int status) {
		// Each call starts a new thread that takes lock before it posts, so the caller never waits
		// on the lock.
		new Thread(new StatusNotifier(this,status)).start();
	}
	
	public void setCallback(ClientCallback callback) {
		this.callback = callback;
	}

	final class FrameReceiver extends Thread{
		public Socket socket;
		public  FrameReceiver(Socket socket) {
			this.socket = socket;
		}
		@Override
		public void run() {
			try {
				InputStream is = socket.getInputStream();
				// header: command and id, then frames of page id and data size followed by the image data
				int cmd = EndianUtils.readSwappedInteger(is);
				// The id is read only to advance the stream. Only command 22 continues to the page
				// loop, and any other command ends this receiver.
				EndianUtils.readSwappedInteger(is);
				if(cmd != 22){
					return;
				}
				
				while(true){
					int pageId = EndianUtils.readSwappedInteger(is);
					int dataSize = EndianUtils.readSwappedInteger(is);
					// A size of -1 ends the session: both sockets close and CMD_STOP reaches
					// onPrepared. Other negative sizes end the loop below without closing anything
					// or notifying.
					if(dataSize == -1){
						closeSockets();
						handler.sendEmptyMessage(MyHandler.CMD_STOP);
						break;
					}
					// Example: with pageCount 30, the frame for page 10 posts CMD_DISCONNECT,
					// which calls onPageChanged. This check runs before the size is examined, so
					// an empty frame also triggers it.
					if(pageId == getPageCount(ProjectorClient2.this) / 3){
						handler.sendEmptyMessage(MyHandler.CMD_DISCONNECT);
					}
					
					// Empty frames carry no image and are skipped without writing a file.
					if(dataSize == 0){
						continue;
					}
					
					if(dataSize < 0){
						break;
					}
					
					// readBlock loops until exactly dataSize bytes arrive, because one read may
					// return fewer.
					byte[] buffer = readBlock(is, dataSize);
					savePage(ProjectorClient2.this, pageId, buffer, buffer.length);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	private static byte[] readBlock(InputStream in, int size) throws IOException {
		byte[] chunk = new byte[8192];
		// Initial capacity is capped at 8192, so a large declared size is not allocated up front.
		// For example, size 20000 is read with requests of at most 8192, 8192 and then 3616 bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunk.length));
		int remaining = size;
		while (remaining > 0) {
			int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n == -1) {
				throw new EOFException();
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	/**
	 * Closes only the most recently accepted socket and the listening socket, and close errors are
	 * printed and ignored. Closing the server socket also makes accept in ServerAcceptor throw, so
	 * its loop ends.
	 */
	public void closeSockets() {
		if(socket != null){
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(serverSocket != null){
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
