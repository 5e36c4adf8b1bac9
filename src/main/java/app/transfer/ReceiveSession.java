/*
 * Handles the receiving end of one book transfer over either a plain Socket or a BluetoothSocket,
 * depending on the constructor used. receiveBookInfo reads and decodes the book message, then
 * posts a notification that starts AcceptFileService. acceptBook requests the file, writes it to a
 * temporary file and renames it once the announced size has arrived, acknowledging with 12.
 * saveCover stores cover bytes until the stream ends, and finishAccept hands the book and file to
 * the BookStore listener. Progress and the end state are broadcast as op 13, 12 or 14, and
 * notifications use the book's hashCode as id.
 */
package app.transfer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.common.AppPaths;
import app.util.ResourceUtil;
import com.elnoren.booktransfer.AcceptFileService;
import com.elnoren.booktransfer.ProgressInfo;
import com.elnoren.document.Book;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

/**书籍接收：链接互传、蓝牙互传都依赖此类来完成书籍的接收
 */
public class ReceiveSession {
	public static String logTag = "FileNotification";
	/**
	 * Op value put into the notification's service intent; AcceptFileService receives it along
	 * with the book.
	 */
	public static final int opStartService = 15; 
	
	public BookStore listener;
	public Socket socket;
	public BluetoothSocket btSocket;
	public Service service;
	public Book book;
	public File bookFile;
	public DataOutputStream output;
	public DataInputStream input;
	public NotificationManager notificationManager;
	public ProgressInfo progress;
	
public ReceiveSession(BookStore listener ,BluetoothSocket s,Service service){
		this.listener = listener;
		this.service = service;
		// A failure to get the socket streams is only logged; the streams stay null, which
		// receiveBookInfo checks for.
		try {
			setBluetoothSocket(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.notificationManager = (NotificationManager)service.getSystemService(Service.NOTIFICATION_SERVICE);
	}

	public ReceiveSession(BookStore listener ,Socket s,Service service){
		this.listener = listener;
		this.service = service;
		try {
			setSocket(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.notificationManager = (NotificationManager)service.getSystemService(Service.NOTIFICATION_SERVICE);
	}

	public Book getBook(){
		return this.book;
	}
	private void closeStreams(){
		if(input!=null){
			try {
				input.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if(output!=null){
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**显示接收提示通知，点击后启动接收服务*/
	public void showStartAcceptNotification(){
		// Tapping this notification starts AcceptFileService with op 15 and the decoded book,
		// rather than opening an activity.
		Intent i = new Intent(service,AcceptFileService.class);
		Bundle data = new Bundle();
		data.putInt("op", opStartService);
		data.putSerializable("book", book);
		i.putExtras(data);
		PendingIntent pi= PendingIntent.getService(service, book.hashCode(),i, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(service)
		.setSmallIcon(ResourceUtil.getId(service, "drawable", "bookicon"))
		.setTicker(service.getString(ResourceUtil.getId(service, "string", "file_accept_tip"),book.title))
		.setContentTitle(service.getString(ResourceUtil.getId(service, "string", "file_accept")))
		.setContentText(service.getString(ResourceUtil.getId(service, "string", "file_accept_tip"),book.title))
		.setContentIntent(pi)
		.setOngoing(false)
		.setDefaults(Notification.DEFAULT_ALL)
		.setAutoCancel(true);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
    		notification = builder.getNotification();
    	}else{
    		notification = builder.build();
    	}
		this.notificationManager.notify(book.hashCode(), notification);
	}
	/**显示开始接收通知*/
	private void showTransferNotification(){
		Intent intent = new Intent();
		intent.setAction("com.elnoren.booktransfer.TransferProgressActivity");
		PendingIntent pi = PendingIntent.getActivity(service,book.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(service)
		.setSmallIcon(ResourceUtil.getId(service, "drawable", "bookicon"))
		.setTicker(service.getString(ResourceUtil.getId(service, "string", "click_show_accept_progress"),book.title))
		.setContentTitle(service.getString(ResourceUtil.getId(service, "string", "file_accept")))
		.setContentText(service.getString(ResourceUtil.getId(service, "string", "click_show_accept_progress"),book.title))
		.setContentIntent(pi)
		.setOngoing(false)
		.setDefaults(Notification.DEFAULT_ALL)
		.setAutoCancel(true);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
    		notification = builder.getNotification();
    	}else{
    		notification = builder.build();
    	}
		this.notificationManager.notify(book.hashCode(), notification);
	}
	
	/**接受书籍消息，根据消息，得到书籍相关信息*/
	public void receiveBookInfo(){
		Log.d(logTag, "start acceptBookMsg()...");
		// Null streams mean stream setup failed in the constructor, so the socket is simply
		// closed.
		if(output==null || input==null){
			closeConnections();
			return ;
			
		}
		try {
			// Reads only the encoded book string. acceptBook needs the book and ProgressInfo that
			// are set here; on a read or decode failure the connection is closed instead.
			String bookMsg = input.readUTF();
			this.setBook(BookCodec.decode(bookMsg));
			
			this.progress = new ProgressInfo();
			this.progress.setSsid(this.book.ssid);
			this.progress.setBookTitle(this.book.title);
			this.progress.setTransfer_direction(1);
			//显示接收通知
			showStartAcceptNotification();
		}  catch (Exception e) {
			e.printStackTrace();
			closeConnections();
		}
		Log.d(logTag, "end acceptBookMsg()...");
	}
	/**接收书籍*/
	public void acceptBook(){
		String bookPath  = book.bookPath;
		Log.d("bookPath", (book.bookPath==null)+"");
		// Keeps only the last path segment, so the sender's directories never decide where the
		// file is stored. Example: "/sdcard/x/book.epub" becomes "book.epub" and is stored as
		// bookDir/book/book.epub; a name without a dot, such as "book", is used whole.
		bookPath = bookPath.substring(bookPath.lastIndexOf(File.separator)+1);
		String fileName = bookPath.lastIndexOf(".")<0 ? bookPath : bookPath.substring(0, bookPath.lastIndexOf("."));
		// Rejects names that would resolve to the base folder or its parent. Traces: "/x/.epub"
		// gives segment ".epub" and fileName ""; ".." gives "."; "..." gives ".."; a path ending
		// in a separator gives "". Each of these shows the failure notice and closes the
		// connection.
		if(fileName.length()==0 || ".".equals(fileName) || "..".equals(fileName)){
			Log.d(logTag, "invalid bookPath:"+book.bookPath);
			showAcceptFailNotification();
			closeConnections();
			return;
		}
		File bookDir = new File(AppPaths.bookDir,fileName);
		// mkdir creates only this last level, so AppPaths.bookDir must already exist.
		if(!bookDir.isDirectory()){
			bookDir.mkdir();
		}
		
		bookFile = new File(bookDir,bookPath);
		// Bytes go to a _tmp file so the final name appears only after a complete transfer; a
		// failed transfer leaves any earlier copy untouched. A leftover _tmp file is deleted
		// first.
		File bookFile_tmp = new File(bookDir,bookPath+"_tmp");
		if(bookFile_tmp.isFile()){
			bookFile_tmp.delete();
		}
		FileOutputStream fout = null;
		try {
			
			int beginTransfer = 1;
			// Writing 1 tells the sender to send the file (BookSender treats 2 as a refusal). The
			// sender answers with a long size and then the raw bytes.
			this.output.writeInt(beginTransfer);
			long fileSize = input.readLong();//得到文件大小
			fout = new FileOutputStream(bookFile_tmp);
			byte[] bs = new byte[1000];
			int temp ;
			long progress = 0;
			int count = 0;
			showTransferNotification();
			//发送开始接收广播
			this.progress.setBookSize((int)fileSize);
			Intent showIntent = new Intent();
			showIntent.setAction("com.elnoren.showtransferprogress");
			Bundle extras = new Bundle();
			extras.putInt("op", 13);
			extras.putSerializable("pInfo", this.progress);
			// The loop ends only when the byte count equals the announced size exactly; if the
			// stream ends first, that is an error. A count past the size is logged and reading
			// continues. Example: a size of 2,500 read as 1,000 + 1,000 + 500 ends after the third
			// read.
			while(true){
				temp=input.read(bs);//temp 读多少字节
				if(temp==-1){
					throw new IOException("accept error data");
				}
				fout.write(bs, 0, temp);
				progress+=temp;
				// Broadcasts on the first read and on every 12th read after it. Reads can return
				// fewer than 1000 bytes, so the spacing in bytes varies.
				if(count%12==0){
					//发送接收进度广播
					this.progress.setCurProgress((int)progress);
					
					showIntent.putExtras(extras);
					service.sendBroadcast(showIntent);
				}
				count++;
				if(progress==fileSize){
					Log.d(logTag, "acceptFileOver...");
					// Any earlier copy is deleted before the _tmp file is renamed into its place.
					// book.bookPath then becomes this local path, which the listener and the
					// notifications use.
					if(bookFile.isFile()){
						bookFile.delete();
					}
					bookFile_tmp.renameTo(bookFile);
					book.bookPath = bookFile.getAbsolutePath();
					
					int acceptOver = 12;
					// 12 is the acknowledgment BookSender.sendBook waits for before it reports
					// success.
					this.output.writeInt(acceptOver);
					break;
				}else if(progress>fileSize){
					 Log.d(logTag, "progress:"+progress + ";fileSize:"+ fileSize);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			//发接收失败通知
			showAcceptFailNotification();
		}finally{
			if(fout!=null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The connection is closed on every outcome, including success.
			closeConnections();
		}
		
		
	}
	
/**
 * Needs bookFile set and input open. The cover has no length prefix, so reading runs until the
 * sender closes its connection (BookSender.finishSend does this). The _tmp file then replaces
 * Cover.jpg beside the book. A failed read closes the connection, but the method still goes on to
 * finishAccept, so the book is added and reported as received.
 */
public void saveCover(){
	File coverFile = new File(this.bookFile.getParentFile(),"Cover.jpg");
	File coverTmpFile = new File(this.bookFile.getParentFile(),"Cover.jpg_tmp");
	FileOutputStream fout = null;
	try {
		fout = new FileOutputStream(coverTmpFile);
		byte[] bs = new byte[1000];
		int temp;
		while((temp=input.read(bs))!=-1){
			fout.write(bs, 0, temp);
		}
		if(coverFile.isFile()){
			coverFile.delete();
		}
		//修改文件名
		coverTmpFile.renameTo(coverFile);
	} catch (IOException e1) {
		e1.printStackTrace();
		closeConnections();
	}
	if(fout!=null){
		try {
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	finishAccept();
}
	
	/**完成接收*/
	public void finishAccept(){
		// The listener gets the bookFile set by acceptBook. showAcceptOverNotification also closes
		// the connection, so it is closed twice here.
		listener.addBook(book, bookFile);
		//显示成功接收通知
		showAcceptOverNotification(bookFile);
		closeConnections();
	}
	/**取消接收，取消发生错误等情况下都需要调用*/
	public void cancel(){
		closeConnections();
	}
	/**
	 * Closes the streams first, then whichever socket this session was built with; each close
	 * failure is only logged.
	 */
	public void closeConnections(){
		closeStreams();
		if(btSocket!=null){
			try {
				btSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(socket!=null){
			try {
				socket.close();
				Log.d(logTag,"closeSocket()...");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**显示接收失败通知*/
	private void showAcceptFailNotification(){
		Intent intent = new Intent();
		PendingIntent pi= PendingIntent.getActivity(service, book.hashCode(),intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(service)
		.setSmallIcon(ResourceUtil.getId(service, "drawable", "bookicon"))
		.setTicker(service.getString(ResourceUtil.getId(service, "string", "file_accept_fail"),book.title))
		.setContentTitle(service.getString(ResourceUtil.getId(service, "string", "accept_fail")))
		.setContentText(service.getString(ResourceUtil.getId(service, "string", "file_accept_fail"),book.title))
		.setContentIntent(pi)
		.setOngoing(false)
		.setDefaults(Notification.DEFAULT_ALL)
		.setAutoCancel(true);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
    		notification = builder.getNotification();
    	}else{
    		notification = builder.build();
    	}
		this.notificationManager.notify(book.hashCode(), notification);
		//发送传送结束广播
		Intent hideTipsInent = new Intent();
		hideTipsInent.setAction("com.elnoren.showtransferprogress");
		Bundle extras = new Bundle();
		extras.putSerializable("pInfo", this.progress);
		extras.putInt("op", 14);
		hideTipsInent.putExtras(extras);
		this.service.sendBroadcast(hideTipsInent);
	}
	/**创建接收结束通知*/
	private void showAcceptOverNotification(File file){
		// Tapping the finished notice opens the received file in the reader component set by
		// buildViewIntent.
		Intent intent = buildViewIntent(file);
		PendingIntent pi= PendingIntent.getActivity(service, book.hashCode(),intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(service)
		.setSmallIcon(ResourceUtil.getId(service, "drawable", "bookicon"))
		.setTicker(service.getString(ResourceUtil.getId(service, "string", "file_accept_over"),book.title))
		.setContentTitle(service.getString(ResourceUtil.getId(service, "string", "accept_over")))
		.setContentText(service.getString(ResourceUtil.getId(service, "string", "file_accept_over"),book.title))
		.setContentIntent(pi)
		.setOngoing(false)
		.setDefaults(Notification.DEFAULT_ALL)
		.setAutoCancel(true);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
    		notification = builder.getNotification();
    	}else{
    		notification = builder.build();
    	}
		this.notificationManager.notify(book.hashCode(), notification);
		//断开
		closeConnections();
		//发送传送结束广播
		Intent hideTipsInent = new Intent();
		hideTipsInent.setAction("com.elnoren.showtransferprogress");
		Bundle extras = new Bundle();
		extras.putSerializable("pInfo", this.progress);
		extras.putInt("op", 12);
		hideTipsInent.putExtras(extras);
		this.service.sendBroadcast(hideTipsInent);
	}
	/**
	 * Targets an explicit reader activity with the file URI and the application/epub type.
	 * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such as
	 * this service.
	 */
	private Intent buildViewIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/epub");
		intent.setComponent(new ComponentName("com.elnoren", "com.elnoren.widget.ReaderEx"));
		return intent;
	}
	public void setBook(Book book) {
		this.book = book;
	}
	public void setSocket(Socket socket) throws IOException {
		this.socket = socket;
		input = new DataInputStream(socket.getInputStream());
		output = new DataOutputStream(socket.getOutputStream());
	}
	public void setBluetoothSocket(BluetoothSocket socket) throws IOException {
		this.btSocket = socket;
		input = new DataInputStream(btSocket.getInputStream());
		output = new DataOutputStream(btSocket.getOutputStream());
	}
}
