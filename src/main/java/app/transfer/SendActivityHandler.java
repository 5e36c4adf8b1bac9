/*
 * Handler for the send activity's UI messages. Code 3, sent once the server socket is closed,
 * shows the device list. Code 4 sets the status text to the search_wifi string, and other codes
 * are ignored.
 */
package app.transfer;

import android.os.Handler;
import android.os.Message;

import app.cover.base.ResourceUtil;

public class SendActivityHandler extends Handler {	
	public final WifiSendActivity activity;
	public SendActivityHandler(WifiSendActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// server socket closed
		case 3:
			WifiSendActivity.showDeviceList(activity);
			break;

		case 4:
			WifiSendActivity.getStatusText(activity).setText(ResourceUtil.getResourceId(WifiSendActivity.getContext(activity), "string", "search_wifi"));
			break;
		default:
			break;
		}
	}
}
