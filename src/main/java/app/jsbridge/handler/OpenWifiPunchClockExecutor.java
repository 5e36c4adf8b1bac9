/*
 * Opens WiFiPunchMainActivity for CLIENT_OPEN_WIFIPUNCHCLOCK; the payload is ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.elnoren.mobile.wifi.WiFiPunchMainActivity;
import com.fanzhou.ui.WebClient;

/**
 * 打开Wifi考勤页面
 */
@TargetNames(name = "CLIENT_OPEN_WIFIPUNCHCLOCK")
public class OpenWifiPunchClockExecutor extends BaseHandler {
	/**
	 * Holds the same activity that was passed to the base constructor.
	 */
	public Activity activity;

	public OpenWifiPunchClockExecutor(Activity activity, WebClient webClient) {
		super(activity, webClient);
		this.activity = activity;
	}

	@Override
	public void execute(String protocalData) {
		Intent intent = new Intent(activity, WiFiPunchMainActivity.class);
		// With FLAG_ACTIVITY_NEW_TASK, the screen may open in a different task from the calling
		// page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
