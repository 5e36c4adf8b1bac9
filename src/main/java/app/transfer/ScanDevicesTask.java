/*
 * TimerTask that calls sendNetBroadcast on the activity each time the timer fires.
 */
package app.transfer;

import java.util.TimerTask;

public class ScanDevicesTask extends TimerTask
{
	public final WifiSendActivity activity; 
	public ScanDevicesTask(WifiSendActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void run() {
		WifiSendActivity.sendNetBroadcast(activity);
	}
}
