/*
 * A broadcast receiver that, on every broadcast, asks ConnectivityManager for the mobile and Wi-Fi
 * networks. When neither is connected, it posts a NetworkCheckTask to mainHanlder after a 1500 ms
 * delay. The task is handed this receiver and the context. The NetworkListener set through
 * setListener is kept on the receiver, and onDisconnected is its only callback.
 */
package com.elnoren.mobile.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import app.group.reply.NetworkCheckTask;

public class NetWorkChangeReceiver extends BroadcastReceiver {
	public NetworkListener listener;
	/**
	 * new Handler() binds to the looper of the thread that creates the receiver. The receiver must
	 * therefore be created on a looper thread, and the delayed task runs on that thread.
	 */
	public Handler mainHanlder = new Handler();

	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	public interface NetworkListener {
		public void onDisconnected();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo counts as disconnected. For example, a device with no mobile radio
		// and Wi-Fi off gets null for mobile and an unconnected wifiInfo, so the delayed check is
		// scheduled. If either network is connected, nothing is posted.
		if ((mobileInfo == null || !mobileInfo.isConnected()) && (wifiInfo == null || !wifiInfo.isConnected())) {
			// 移动网络和WiFi都未连接时，延迟1500ms后再检查
			mainHanlder.postDelayed(new NetworkCheckTask(this,context), 1500);
		}
	}
}
