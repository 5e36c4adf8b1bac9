/*
 * Dialog button handler that turns Wi-Fi on and then starts a scan, passing 12000 to startScan,
 * whichever button was clicked.
 */
package app.transfer;

import android.content.DialogInterface;

public class EnableWifiDialogListener implements DialogInterface.OnClickListener {
	public final WifiSendActivity activity;
	public EnableWifiDialogListener(WifiSendActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		WifiSendActivity.getWifiManager(activity).setWifiEnabled(true);
		WifiSendActivity.startScan(activity,12000);
	}
}
