/*
 * Holds one target to open and dispatches it in open(): a web address, a file path, or a pair of
 * integers to post to a Handler. Callers set the target through a constructor, setTarget or the
 * setters, and open() reads the current mode to decide what to do. For web and file modes it
 * builds an ACTION_VIEW intent from the stored url and starts it on the stored context. For
 * handler mode it posts message what=1 carrying the two arguments. Mode 2 has no action in open().
 */
package app.note.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.note.util.MimeTypeUtil;

public class ActionLauncher {
	/**
	 * Mode values compared in open(); setTarget assigns 3 and the web and file values itself.
	 */
	public final static int MODE_WEB=0;
	public final static int MODE_FILE=1;
	public final static int MODE_RESERVED=2;
	public final static int MODE_HANDLER=3;
	public String title;
	public Handler handler;
	public Context context;
	public int messageArg2;
	public int messageArg1;
	public int mode;
	public String url;
	/**
	 * The MIME type comes from the path, so the chooser matches the file kind.
	 * FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context.
	 */
	private Intent buildFileIntent(String path){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(path);
		String mime = MimeTypeUtil.getMimeType(path);
		intent.setDataAndType(uri, mime);	
		return intent;
	}
	/**
	 * Returns null for a null or empty url; otherwise a VIEW intent with the new-task flag.
	 */
	private Intent buildUriIntent(String url){
		Intent intent=null;
		if(url!=null && url.length()>0){
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	public ActionLauncher(Context context,String url,int mode) {
		super();
		this.url=url;
		this.mode=mode;	
		this.context=context;
	}
	public ActionLauncher(Context context,int messageArg1,int messageArg2, int mode){
		super();
		this.context=context;
		this.messageArg1=messageArg1;
		this.messageArg2=messageArg2;
		this.mode=mode;
	}
	public ActionLauncher(Context context){
		super();
		this.context=context;
	}
	/**
	 * An empty or null url switches to handler mode. A url starting with none of the prefixes leaves
	 * mode and url unchanged.
	 */
	public void setTarget(String url,int messageArg1,int messageArg2){
		// The literal 3 equals MODE_HANDLER.
		if(url==null || url.equals("") ){
			this.mode=3;
			this.messageArg1=messageArg1;
			this.messageArg2=messageArg2;
		}else{
		
			if(url.startsWith("http://") || url.startsWith("https://")){
				this.url=url;
				mode=MODE_WEB;
			}else if(url.startsWith("file:///")){
				this.url=url;
				mode=MODE_FILE;
			}
		}
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getTitle() {
		return title;
	}
	public int getMode() {
		return mode;
	}
	public String getUrl() {
		return url;
	}
	public Handler getHandler() {
		return handler;
	}
	
	public int getMessageArg1() {
		return messageArg1;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getMessageArg2() {
		return messageArg2;
	}
		
	/**
	 * Only the mode field selects the branch. Setting url alone does not change what happens.
	 */
	public void open(){
		Intent intent=null;
		if(this.mode==MODE_WEB){
			intent=buildUriIntent(url);
			context.startActivity(intent);
		}else if(this.mode==MODE_FILE){
			intent=buildFileIntent(url);
			context.startActivity(intent);
	    }else if(this.mode==MODE_RESERVED){
	    	
	    }else if(this.mode==ActionLauncher.MODE_HANDLER){
			// Handler mode needs setHandler to have been called first. The message always uses
			// what=1, so the receiver tells targets apart only by arg1 and arg2.
			Message msg = handler.obtainMessage(1);
			msg.arg1 = messageArg1;
			msg.arg2=messageArg2;
			msg.sendToTarget();	    	
	    }
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMessageArg2(int messageArg2) {
		this.messageArg2 = messageArg2;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public void setMessageArg1(int messageArg1) {
		this.messageArg1 = messageArg1;
	}
	
}
