/*
 * Listens for the send-control broadcast and aborts the matching BookSender when op is 11 and the
 * ssid equals the book's.
 */
package app.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**控制发送书籍，可以取消发送*/
public class SendControlReceiver extends BroadcastReceiver{
	public final BookSender sender;
	public SendControlReceiver(BookSender sender){
		this.sender = sender;
		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("FileSend","action:"+action);
		if("com.elnoren.sendcontrol".equals(action)){
			Bundle extras = intent.getExtras();
			int op = extras.getInt("op", -1);
			String ssid = extras.getString("ssid");
			// A missing ssid extra never matches, since equals(null) returns false.
			if(sender.book.ssid.equals(ssid) && op==11){
				BookSender.abort(sender);
			}
		}
	}

	
}
