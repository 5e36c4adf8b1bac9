/*
 * Drives the sending side of a book transfer over whatever stream pair a subclass's connect()
 * opens. run() sends the book message and, if the peer asks for it, the file bytes, then
 * reconnects and sends the cover. Each stage needs its own connection because sendBook closes its
 * connection when it is done. Progress lives in one ProgressInfo, broadcast with op 13 while
 * sending, 12 at the end and 14 on failure. A registered SendControlReceiver can abort the
 * transfer, which sends a cancel message on a fresh connection.
 */
package app.transfer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.cover.core.BookConverter;
import app.util.ResourceUtil;
import com.elnoren.booktransfer.ProgressInfo;
import com.elnoren.document.Book;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**书籍发送：具体的连接方式由子类实现*/
public abstract class BookSender implements Runnable {
	public static final String logTag = "FileSend";
	public BroadcastReceiver receiver;
	/**展示发送进度*/
	public ProgressInfo progress;
	public Context context;
	public  DataOutputStream output;
	public DataInputStream input;
	public NotificationManager notificationManager;
	public File bookFile;
	public Book book;

	public BookSender(Book book, Context context){
		this.context = context;
		this.book = book;
		//如果书路径为空，则生成书路径
		if(book.bookPath==null || "".equals(book.bookPath.trim())){
			book.bookPath = BookConverter.getBookFile(book).getAbsolutePath();
		}
		
		this.progress = new ProgressInfo();
		this.progress.setSsid(this.book.ssid);
		this.progress.setBookTitle(this.book.title);
		// Direction 0 marks sending; ReceiveSession uses 1.
		this.progress.setTransfer_direction(0);
		
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elnoren.sendcontrol");
		receiver = new SendControlReceiver(this);
		// The receiver stays registered until endSend runs, which happens from finishSend or from
		// run's failure path.
		this.context.registerReceiver(receiver, filter);
	}
	/**
	 * Used by SendControlReceiver; the whole cancel exchange runs on the caller's thread.
	 */
	public static void abort(BookSender bookSender) {
		bookSender.sendAbortRequest();
	}
	/**发送取消下载请求*/
	private void sendAbortRequest() {
		// The current connection is dropped first. After a 500 ms pause, a new connection carries
		// message 5 with the ssid so the peer can tell which transfer to cancel. Any failure is
		// only logged, and the connection is closed in either case.
		closeConnection();
		try {
			Thread.sleep(500);
			connect();
			//发送消息
			output.writeInt(5); 
			output.writeUTF(book.ssid);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			closeConnection();
		}
	}
	
	/**显示发送通知*/
	private void showSendingNotification(){
		
		Intent intent = new Intent();
		intent.setAction("com.elnoren.booktransfer.TransferProgressActivity");
		// The book's hashCode is both the PendingIntent request code and the notification id, so
		// the sending, finished and failed notifications for one book replace each other.
		PendingIntent pi = PendingIntent.getActivity(this.context,book.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(this.context)
		.setSmallIcon(ResourceUtil.getId(context, "drawable", "bookicon"))
		.setTicker(context.getString(ResourceUtil.getId(context, "string", "click_show_send_progress"),book.title))
		.setContentTitle(context.getString(ResourceUtil.getId(context, "string", "book_send")))
		.setContentText(context.getString(ResourceUtil.getId(context, "string", "click_show_send_progress"),book.title))
		.setContentIntent(pi)
		.setOngoing(false)
		.setDefaults(Notification.DEFAULT_ALL)
		.setAutoCancel(true);
		// Builder.build() exists only from Jelly Bean on; older versions use getNotification().
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
    		notification = builder.getNotification();
    	}else{
    		notification = builder.build();
    	}
		this.notificationManager.notify(book.hashCode(), notification);
		
	}
	private void endSend() {
		Log.d(logTag, "sendEnd......");
		if(this.receiver!=null){
			// unregisterReceiver throws if the receiver is not registered, so the call is guarded.
			try{
				context.unregisterReceiver(this.receiver);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		closeConnection();
		
	}
	public abstract void connect() throws Exception;
	
	public boolean sendBook() throws Exception{
			// Protocol: write message 2 and the encoded book, then read the peer's reply. A reply
			// of 1 requests the file, which is sent as a long size plus raw bytes and confirmed by
			// the peer's 12. A reply of 2 is a refusal: it shows the failure notice and returns
			// false. Any other reply sends nothing and counts as success. The connection is closed
			// on both returning paths.
			int sendBookMsg = 2;
			this.output.writeInt(sendBookMsg);
			

			String bookMsg = BookCodec.encode(this.book);
		    output.writeUTF(bookMsg);
		    int fileExist = input.readInt();
		    
		    if(fileExist==1){
		    	bookFile = new File(this.book.bookPath);
		    	long fileSize = bookFile.length();
		    	this.output.writeLong(fileSize);
		    	this.progress.setBookSize((int)fileSize);
		    	byte[] bs = new byte[1000];
		    	FileInputStream finput = new FileInputStream(bookFile);
		    	int temp;
		    	// The local progress is the byte count; this.progress is the shared ProgressInfo
		    	// that the count is copied into.
		    	long progress = 0;
		    	int count = 0;
		    	//发送开始传送广播
		    	showSendingNotification();
				Intent intent = new Intent();
				intent.setAction("com.elnoren.showtransferprogress");
				Bundle extras = new Bundle();
				extras.putInt("op", 13);
				extras.putSerializable("pInfo", this.progress);
				
		    	while((temp=finput.read(bs))!=-1){
		    		output.write(bs, 0, temp);
		    		progress+=temp;
		    		// Reports on the first 1000-byte chunk and on every 12th chunk after it. For a
		    		// 30,000-byte file that is at 1,000, 13,000 and 25,000 bytes. Because the one
		    		// ProgressInfo sits in extras, updating it before each broadcast sends the
		    		// current count.
		    		if(count%12==0){
		    			//发送传送进度广播
				    	this.progress.setCurProgress((int)progress);
				    	intent.putExtras(extras);
						context.sendBroadcast(intent);
		    		}
		    		count++;
		    	}
		    	finput.close();
		    	//判断是否发送完毕
		    	int acceptOver = this.input.readInt();
		    	// The peer writes 12 once it has stored the full size. Anything else becomes an
		    	// exception, which run reports as a failure.
		    	if(acceptOver!=12){
		    		throw new Exception("accept fail!");
		    	}
		    	Log.d(logTag, "sendFileOver...");
		    }else if(fileExist==2){
		    	this.showSendFailNotification();
		    	closeConnection();
		    	return false;
		    	
		    }
		    closeConnection();
		    return true;
	}
	/**发送封面*/
	public void sendCover() throws IOException{
		// bookFile is set only in sendBook's file branch, so this needs a prior sendBook that sent
		// the file, plus a fresh connect(). Message 3 with the ssid is followed by the raw cover
		// bytes with no length prefix. The peer reads until the stream ends, which finishSend
		// causes by closing the connection. Message 4 with the ssid says there is no cover.
		File bookDir = this.bookFile.getParentFile();
		File coverFile = new File(bookDir,"Cover.jpg");
		if(coverFile.isFile()){
			this.output.writeInt(3);
			this.output.writeUTF(this.book.ssid);
	    	FileInputStream finput = new FileInputStream(coverFile);
	    	Log.d(logTag, "coverSize:"+coverFile.length());
	    	byte[] bs = new byte[1000];
	    	int temp;
	    	while((temp=finput.read(bs))!=-1){
	    		output.write(bs, 0, temp);
	    	}
	    	finput.close();
		}else{
			//发送coverNotexist
			this.output.writeInt(4);
			this.output.writeUTF(this.book.ssid);
		}
		
		
		finishSend();
		
	}
	public void finishSend() {
		showSendOverNotification();
		this.endSend();
		
		
	}
	/**显示发送完毕通知*/
	public void showSendOverNotification() {
		Intent intent = new Intent();
		
		PendingIntent pi= PendingIntent.getActivity(context, book.hashCode(),intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(context)
		.setSmallIcon(ResourceUtil.getId(context, "drawable", "bookicon"))
		.setTicker(context.getString(ResourceUtil.getId(context, "string", "file_send_over"),book.title))
		.setContentTitle(context.getString(ResourceUtil.getId(context, "string", "send_over")))
		.setContentText(context.getString(ResourceUtil.getId(context, "string", "file_send_over"),book.title))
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
		//发送发送结束广播
		Intent intent_ = new Intent();
		intent_.setAction("com.elnoren.showtransferprogress");
		Bundle extras = new Bundle();
		extras.putSerializable("pInfo", this.progress);
		extras.putInt("op", 12);
		intent_.putExtras(extras);
		this.context.sendBroadcast(intent_);
	}
	/**显示发送失败通知*/
	public void showSendFailNotification() {
		Intent intent = new Intent();
		PendingIntent pi= PendingIntent.getActivity(context, book.hashCode(),intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(context)
		.setSmallIcon(ResourceUtil.getId(context, "drawable", "bookicon"))
		.setTicker(context.getString(ResourceUtil.getId(context, "string", "file_send_fail"),book.title))
		.setContentTitle(context.getString(ResourceUtil.getId(context, "string", "send_fail")))
		.setContentText(context.getString(ResourceUtil.getId(context, "string", "file_send_fail"),book.title))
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
		//发送传送失败结束广播
		Intent intent_fail = new Intent();
		intent_fail.setAction("com.elnoren.showtransferprogress");
		Bundle extras = new Bundle();
		extras.putSerializable("pInfo", this.progress);
		extras.putInt("op", 14);
		intent_fail.putExtras(extras);
		this.context.sendBroadcast(intent_fail);
	}
	
	/**
	 * Each stream is closed on its own, so a failure closing input still lets output close.
	 */
	public void closeStreams(){
		if(input!=null){
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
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
	public void run() {
		Log.d(logTag, "run......");
		// Both streams are null until connect() succeeds, so run does nothing if it is started
		// before a connection exists.
		if(input==null || output==null){
			return ;
		}
		try {
			//发送书籍
			if(!sendBook()){
				return;
			}
			// sendBook closed its connection, so the cover goes over a new one after a one-second
			// pause.
			Thread.sleep(1000);
			//发送封面
			connect();
			sendCover();
			
		}catch(Exception e){
			e.printStackTrace();
			showSendFailNotification();
			endSend();
		}
	}
	
	public BookSender() {
	}
	
	public abstract void closeConnection();
	
}
