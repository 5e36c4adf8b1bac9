/*
 * TimerTask that calls listenForClients on the activity when the timer fires.
 */
package app.transfer;

import java.util.TimerTask;

public class StartSearchTask extends TimerTask {
	public final WifiSendActivity activity;

	public StartSearchTask(WifiSendActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		WifiSendActivity.listenForClients(activity);
	}
}
