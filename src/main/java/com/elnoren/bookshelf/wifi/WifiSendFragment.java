/*
 * Screen that serves books from the shelf over Wi‑Fi. When Wi‑Fi is connected it creates a
 * SimpleWebServer on the device's local IP, passing it the shelf and book DAOs and this fragment
 * as its TransferCallback. The callback methods turn server events into numbered messages for
 * WifiSendHandler, which updates the views through the static accessors at the bottom. A
 * connectivity receiver, registered in onCreate and unregistered in onDestroy, starts the server
 * when Wi‑Fi appears. When Wi‑Fi drops it stops the server and sends message 7.
 */
package com.elnoren.bookshelf.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;
import app.cover.common.BaseFragment2;
import app.cover.base.ResourceUtil;
import app.cover.dao.BookshelfDao;
import app.cover.dao.ShelfDao;
import app.wifi.send.TransferCallback;
import app.wifi.send.WifiSendHandler;
import app.wifi.util.WifiUtils;
import ui.widget.ToastUtils2;

import com.fanzhou.R;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

/**
 *
 * wifi发送界面
 */
@NBSInstrumented
public class WifiSendFragment extends BaseFragment2 implements View.OnClickListener,
		TransferCallback {

	/**
	 * Injected by name and handed unchanged to the web server.
	 */
	@Inject
	@Named("uniqueId")
	public String uniqueId;

	@Inject
	public ShelfDao bookShlefDao;
	@Inject
	public BookshelfDao bookDao;

	public LinearLayout wifiConnectLayout; // wifi连接
	public TextView wifiNameText;
	public TextView wifiStateText;
	public TextView serverAddressText;
	public TextView pcInputText; // 创建服务result
	public TextView sendStateText;

	public TextView sendTipText;

	public CirceScaleView circleView;
	public ProgressBar uploadProgressBar; // 进度条
	public ImageView backButton; //后退按钮

	/**
	 * Changed only through incrementConnectCount, which is a post-increment, so it returns the
	 * value from before the change.
	 */
	public int connectCount = 0;

	public int progressCount = 0;

	/**
	 * Set to the activity in onCreate. It is used for receiver registration and for every resource
	 * lookup, so it must be set before onCreateView runs.
	 */
	public Context hostContext;


	public RxPermissions permissionRequester;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.permissionRequester = new RxPermissions(this);
		// Must be assigned before registerReceiver below and before onCreateView resolves layout
		// and view ids through it.
		hostContext = getActivity();

		connectivityFilter = new IntentFilter();
		connectivityFilter
				.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Registered on the activity context; onDestroy unregisters it from that same context.
		hostContext.registerReceiver(netReceiver, connectivityFilter);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// Asks for storage write permission once the activity exists. If it is refused, a toast is
		// shown and the whole host activity is closed.
		this.permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe((Consumer<Boolean>) granted -> {
					if (!granted) {
						ToastUtils2.showToastResource(getContext(), R.string.fz_permission_write_external_storage);
						WifiSendFragment.this.getActivity().finish();
					}
				});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

			Bundle savedInstanceState) {
		// The layout is found by name and inflated without a parent, so the fragment machinery
		// attaches it.
		View view = inflater.inflate(ResourceUtil.getLayoutId(hostContext,
				"wifi_send_fragment"), null);
		bindViews(view);
		// bindViews must run first because refreshWifiState writes to pcInputText and
		// wifiStateText.
		refreshWifiState();
		bindClickListener();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the server before the receiver goes away, so a late connectivity broadcast cannot
		// start a new one.
		if (webServer != null) {
			webServer.stopServer();
			webServer = null;
		}
		hostContext.unregisterReceiver(netReceiver);
	}



	private void bindClickListener() {
		backButton.setOnClickListener(this);
	}

	public class WebNetBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				if (WifiUtils.isWifiConnected(hostContext)) {
					// Starts a server only when there is none or it is not running, so repeated
					// broadcasts do not create a second one.
					if (webServer == null || !webServer.isRunning()) {
						startServer();
					}
				} else {
					if (webServer != null) {
						webServer.stopServer();
						webServer = null;
					}
					// Sent after the server is dropped; WifiSendHandler decides how message 7
					// updates the screen.
					handler.sendEmptyMessage(7);
				}
			}
		}
	}

	/**
	 * Built as a field initializer, so it already exists when onCreate registers it.
	 */
	public WebNetBroadcastReceiver netReceiver = new WebNetBroadcastReceiver();
	public IntentFilter connectivityFilter;

	/**
	 * Null means no server. It is set in startServer and cleared on Wi‑Fi loss, in onDestroy and
	 * in onCancelled.
	 */
	public SimpleWebServer webServer;

	public void refreshWifiState() {
		if (WifiUtils.isWifiConnected(hostContext)) {
			pcInputText.setText("正在获取地址..");
			startServer();
		} else {
			pcInputText.setText("");
			wifiStateText.setText("WIFI服务未开启");
		}

	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new WifiSendHandler(this);

	public void startServer() {
		if (webServer != null) {
			return;
		}
		if (webServer == null) {
			// The IP address is read once, when the server is created. A later address change is
			// reported through onAddressChanged.
			webServer = new SimpleWebServer(WifiUtils.getLocalIpAddress(
					hostContext), bookShlefDao, bookDao, this, uniqueId,
					hostContext);
		}
		if (!webServer.isRunning()) {
			try {
				webServer.startServer();

			} catch (IOException e) {
				e.printStackTrace();
				pcInputText.setText("创建服务失败");
			} catch (Exception e) {
				Log.e("server", e.toString());
				e.printStackTrace();
			}

		}
	}

	private void bindViews(View view) {
		backButton = (ImageView) findView(view, ResourceUtil.getIdentifier(
				hostContext, "id", "btnBack"));

		pcInputText = (TextView) findView(
				view,
				ResourceUtil.getIdentifier(hostContext, "id", "tv_pc_input"));

		serverAddressText = (TextView) findView(view, ResourceUtil.getIdentifier(
				hostContext, "id", "tv_severAddress"));

		wifiStateText = (TextView) findView(view, ResourceUtil.getIdentifier(
				hostContext, "id", "tv_wifi_open_state"));
		wifiNameText = (TextView) findView(
				view,
				ResourceUtil.getIdentifier(hostContext, "id", "tv_wifi_name"));
		sendStateText = (TextView) findView(view, ResourceUtil.getIdentifier(
				hostContext, "id", "tvSendState"));
		sendTipText = (TextView) findView(
				view,
				ResourceUtil.getIdentifier(hostContext, "id", "tvSendTip"));

		uploadProgressBar = (ProgressBar) findView(view, ResourceUtil.getIdentifier(
				hostContext, "id", "upload_proBar"));

		wifiConnectLayout = (LinearLayout) findView(view, ResourceUtil.getIdentifier(
				hostContext, "id", "llWifi_connnect"));

		circleView = (CirceScaleView) findView(view, ResourceUtil.getIdentifier(
				hostContext, "id", "circeView"));

	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Compares against the same name-resolved id that bindViews used for the back button.
		if (v.getId() == ResourceUtil.getIdentifier(hostContext, "id",
				"btnBack")) {
			getActivity().finish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	@Override
	public void onPortChanged(int portChanged) {
		// The port travels as a boxed Integer in obj, with what = 0.
		handler.obtainMessage(0, portChanged)
				.sendToTarget();
	}
	@Override
	public void onStarted() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onStopped() {

	}

	@Override
	public void onMessage(String msg) {
		handler.obtainMessage(3, msg).sendToTarget();
	}

	@Override
	public void onAddressChanged(String newAddress) {
		handler.obtainMessage(6, newAddress)
				.sendToTarget();
	}
	@Override
	public void onSizeKnown(long size) {
		// The size itself is not forwarded; only message 2 is sent.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onProgress(long progress, long size) {
		// Progress and size are narrowed to int for arg1 and arg2. A value above Integer.MAX_VALUE
		// wraps: for example, 3,000,000,000 becomes negative.
		handler.obtainMessage(4, (int) progress,
				(int) size).sendToTarget();
	}

	@Override
	public void onError(Throwable e, String reason) {
		// Only the reason text is forwarded; the Throwable is not passed to the handler.
		handler.obtainMessage(5, reason).sendToTarget();
	}
	@Override
	public void onCancelled() {
		webServer.cancel();
		// Clearing the field lets the next connectivity change or refreshWifiState create a new
		// server.
		webServer = null;
	}

	public static Context getHostContext(WifiSendFragment fragment) {
		return fragment.hostContext;
	}

	public static TextView getWifiNameText(WifiSendFragment fragment) {
		return fragment.wifiNameText;
	}

	public static TextView getPcInputText(WifiSendFragment fragment) {
		return fragment.pcInputText;
	}

	public static TextView getServerAddressText(WifiSendFragment fragment) {
		return fragment.serverAddressText;
	}

	public static TextView getWifiStateText(WifiSendFragment fragment) {
		return fragment.wifiStateText;
	}

	public static LinearLayout getWifiConnectLayout(WifiSendFragment fragment) {
		return fragment.wifiConnectLayout;
	}

	public static TextView getSendTipText(WifiSendFragment fragment) {
		return fragment.sendTipText;
	}

	public static TextView getSendStateText(WifiSendFragment fragment) {
		return fragment.sendStateText;
	}

	public static CirceScaleView getCircleView(WifiSendFragment fragment) {
		return fragment.circleView;
	}

	public static ProgressBar getUploadProgressBar(WifiSendFragment fragment) {
		return fragment.uploadProgressBar;
	}

	public static int getConnectCount(WifiSendFragment fragment) {
		return fragment.connectCount;
	}

	public static int getProgressCount(WifiSendFragment fragment) {
		return fragment.progressCount;
	}

	/**
	 * Returns the old value: with connectCount at 0 this returns 0 and leaves the field at 1.
	 */
	public static int incrementConnectCount(WifiSendFragment fragment) {
		return fragment.connectCount++;
	}

	public static int incrementProgressCount(WifiSendFragment fragment) {
		return fragment.progressCount++;
	}

}
