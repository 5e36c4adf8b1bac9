/*
 * Checks whether a newer app version is available and reacts to the result. Version data lives in
 * static Global fields: parseUpdateJson fills them from a JSON reply, and the other methods only
 * read them, so an empty verName makes checks report no network or no update. There are two paths.
 * startCheck either starts a fetch or posts MSG_CHECK_RESULT, which UpdateHandler turns into a
 * listener onResult call. start instead opens the switch page, shows a toast or shows the update
 * dialog.
 */
package app.clearcache.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import app.common.util.Logger;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.cover.util.DensityUtil;
import app.cover.util.DialogManager;
import com.elnoren.document.Global;
import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import app.study.mobile.rss.task.TimeRecorder;

/**
 * 版本更新管理
 * 
 * 1、设置更新Listener。
 * 2、调用startCheck()接口。
 * 3、startCheck()接口开始自动检查版本更新。
 * 
 */
public class UpdateChecker2 {

	/**
	 * Used for resources, toasts, dialogs and package info.
	 */
	public Activity activity;
	
	public UpdateListener listener;
	/**
	 * Written by the handler with the last comparison result, so it is true only when the remote
	 * version was found newer.
	 */
	public boolean checking = false;
	
	/**
	 * What codes handled by UpdateHandler; any other code is ignored there.
	 */
	public static final int MSG_CANCEL = 0;
	public static final int MSG_CHECK_RESULT = 1;
	
	/**
	 * Log tag taken from the nested handler's class name.
	 */
	public final String TAG = UpdateHandler.class.getName();
	
	public UpdateHandler handler;
	
	/**
	 * Once true, start and checkVersion return at once; startCheck and the handler still run.
	 */
	public boolean cancelled;

	/**
	 * Replaced each time showUpdateDialog runs; null until then.
	 */
	public UpdateVersionDialog dialog;

	public UpdateChecker2(Activity activity) {
		this.activity = activity;
		handler = new UpdateHandler(this);
	}

	// 供同包的回调类访问内部状态
	public static UpdateListener getListener(UpdateChecker2 checker) {
		return checker.listener;
	}

	public static boolean isChecking(UpdateChecker2 checker) {
		return checker.checking;
	}

	public static UpdateHandler getHandler(UpdateChecker2 checker) {
		return checker.handler;
	}

	public static boolean isCancelled(UpdateChecker2 checker) {
		return checker.cancelled;
	}

	public static Activity getActivity(UpdateChecker2 checker) {
		return checker.activity;
	}

	public static UpdateVersionDialog getDialog(UpdateChecker2 checker) {
		return checker.dialog;
	}

	/**
	 * Returns the value written, not the previous flag.
	 */
	public static boolean setChecking(UpdateChecker2 checker, boolean checking) {
		checker.checking = checking;
		return checking;
	}

	public static boolean hasRemoteNewer(UpdateChecker2 checker, String localVerName) {
		return checker.isRemoteNewer(localVerName);
	}
	
	/**
	 * 不再检查版本更新
	 * @param cancelled
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	/**
	 * 设置检测更新结果监听
	 * @param listener
	 */
	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * 跳转到换版页面，展示下载链接
	 */
	private void showSwitchApkPage() {
		// Nothing opens when the activity is gone or finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(activity, WebAppViewerActivity.class);
		WebViewerParams params = new WebViewerParams();
		params.setUseClientTool(1);
		// Both back options follow isForcedSwitch.
		params.setShowBackBtnOnFrontPage(Global.isForcedSwitch ? 1 : 0);
		params.setSystemBtnCanBack(Global.isForcedSwitch);
		// parseUpdateJson sets switchApkUrl only when needTooltip is 1.
		params.setUrl(Global.switchApkUrl);
		params.setTitle(activity.getResources().getString(R.string.switch_apk_title));
		intent.putExtra("webViewerParams", params);
		activity.startActivity(intent);
	}

	private void checkVersion() {
		if (cancelled) {
			return;
		}
		String lastVer = getLocalVersion();
		// An empty verName means no version has been parsed. If updateInfo holds text, such as the
		// server's errorMsg, that text is shown; otherwise the no-network toast appears.
		if (StringUtils3.isEmpty(Global.verName)) {
			if (StringUtils3.isEmpty(Global.updateInfo)) {
				ToastUtils2.show(activity, R.string.message_no_network);
			} else {
				ToastUtils2.showText(activity, Global.updateInfo);
			}
			return;
		}
		Logger.debug(TAG, "version local:" + lastVer + ", remote:" + Global.verName + ", ignore:" + TimeRecorder.getRecordedVersion(activity));
		// Equal strings skip the numeric comparison. A remote version that is older or not numeric
		// also reports no update.
		if (Global.verName.equals(lastVer)) {
			ToastUtils2.show(activity, R.string.no_need_to_update);
		} else if (isRemoteNewer(lastVer)) {
			showUpdateDialog();
		} else {
			ToastUtils2.show(activity, R.string.no_need_to_update);
		}
	}

	public void startCheck(String url) {
		// With no remote version yet, a fetch starts. Otherwise the stored version is checked by
		// posting MSG_CHECK_RESULT, which runs on the thread that built this checker, since the
		// handler was created in the constructor.
		if (StringUtils3.isEmpty(Global.verName)) {
			startFetch(url);
		} else {
			handler.obtainMessage(MSG_CHECK_RESULT).sendToTarget();
		}
	}
	
	/**
	 * 启动版本检查。异步方式。
	 */
	public void startFetch(String url) {
		SelectableItemController thread = new SelectableItemController(this, url);
		thread.start();
	}
	
	/**
	 * 请求更新
	 * @param url
	 */
	public static void requestUpdate(String url) {
		parseUpdateJson(url);
	}

	/**
	 * 显示更新提示框
	 */
	private void showUpdateDialog() {
		// Built as tip1 plus the version, a blank line, then tip2 and the update text.
		String display = activity.getString(R.string.update_tip1) + Global.verName + "\n\n"
				+ activity.getString(R.string.update_tip2) + "\n" + Global.updateInfo;
		int size = 14;
		// The size span runs from verName.length() + 14 to the end; with version 5.3.0 (5
		// characters) it starts at index 19.
		int start = Global.verName.length() + 14;
		SpannableString ss = new SpannableString(display);
		ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(activity, size)), start, display.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog = new UpdateVersionDialog(activity);
			// The confirm, cancel and ignore buttons each get a listener built with this checker.
			dialog.showMessage(ss).setOkButton(activity.getString(R.string.update_ok), new ConfirmDialogBuilder(this));
		dialog.setNeutralButton(activity.getString(R.string.update_cancel), new UpdateCancelListener(this))
				.setCloseButton(activity.getString(R.string.update_ignore), new ResultCallback(this));
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		DialogManager.getInstance().add(dialog);
	}
	
	/**
	 * If getPackageInfo throws, the empty string is returned, and isRemoteNewer then answers
	 * false.
	 */
	public String getLocalVersion() {
		String ver = "";
		try {
			ver = activity.getPackageManager().
					getPackageInfo(activity.getPackageName(), 0).
					versionName;
			// Keeps only the text before the first space; for example, 5.2.1 beta gives 5.2.1.
			ver = ver.split(" ")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ver;
	}
	
	public void start() {
		if (cancelled) {
			return;
		}
		// isSwitchApk takes precedence, so the switch page replaces any update prompt.
		if (Global.isSwitchApk) {
			showSwitchApkPage();
		} else {
			checkVersion();
		}
	}

	/**
	 * 版本检查结果处理handler
	 * 
	 *
	 */
	static class UpdateHandler extends Handler{
		
		/**
		 * A weak reference, so pending messages do not keep the checker and its activity alive;
		 * messages that arrive after it is collected are dropped.
		 */
		public WeakReference<UpdateChecker2> ownerRef;
		
		public UpdateHandler(UpdateChecker2 owner) {
			ownerRef = new WeakReference<UpdateChecker2>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			UpdateChecker2 owner = ownerRef.get();
			if (owner == null) {
				return;
			}
			switch (msg.what) {
			case MSG_CANCEL:
				if (owner.listener != null) {
					owner.listener.onCancel();
				}
				break;
				
			case MSG_CHECK_RESULT:
				if (owner.listener != null) {
					// Without a listener, nothing is compared and checking keeps its old value.
					owner.checking = owner.isRemoteNewer(owner.getLocalVersion());
					owner.listener.onResult(owner.checking, Global.verName);
				}
				break;
			}
		}
		
	}
	
	/**
	 * 请求并解析更新Json数据
	 * @param url
	 */
	public static void parseUpdateJson(String url) {
		try {
			// A null reply leaves every Global field unchanged.
			String buf = NetworkUtils2.fetch(url);
			if (buf == null) {
				return;
			}
			JSONObject obj = new JSONObject(buf);
			int result = obj.optInt("result");
			// With result 1, the data sits in msg.apkInfo. For example,
			// {"result":1,"msg":{"apkInfo":{"version":"5.3","needTooltip":1}}} sets verName to 5.3
			// and isSwitchApk to true, while missing keys give empty strings or 0.
			if (result == 1) {
				JSONObject msg = obj.optJSONObject("msg");
				if (msg == null) {
					return;
				}
				msg = msg.optJSONObject("apkInfo");
				if (msg == null) {
					return;
				}
				
				Global.downloadUrl = msg.optString("downloadurl");
				Global.verName = msg.optString("version");
				Global.updateInfo = msg.optString("message");
				// Forced only for the exact string 1.
				Global.isForcedUpdate = "1".equals(msg.optString("isForcedUpdate"));
				Global.isSwitchApk = 1 == msg.optInt("needTooltip");
				Global.isForcedSwitch = 1 == msg.optInt("isForcedTooltip");
				if (Global.isSwitchApk) {
					// Left unchanged when needTooltip is not 1, so an earlier URL may remain.
					Global.switchApkUrl = msg.optString("tooltipUrl");
				}
			} else {
				// Any other result keeps the older version fields and stores only errorMsg, which
				// checkVersion shows when verName is empty.
				Global.updateInfo = obj.optString("errorMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断远端版本号是否比本地版本高
	 * @param localVerName
	 */
	private boolean isRemoteNewer(String localVerName) {
		// False whenever the activity is gone or finishing, or no remote version is known.
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		if (StringUtils3.isEmpty(Global.verName)) {
			return false;
		}
		// Compares dot-separated parts over the shorter length, and the first differing part
		// decides. For example, local 5.2.1 against remote 5.3 gives true at index 1, and local
		// 5.10 against remote 5.9 gives false because 9 is less than 10.
		String[] cTemp = localVerName.split("\\.");
		String[] nTemp = Global.verName.split("\\.");
		int length = Math.min(nTemp.length, cTemp.length);
		int diff = -1;
		boolean isNew = false;
		try {
			for (int i = 0; i < length; i++) {
				if (Integer.parseInt(nTemp[i]) > Integer.parseInt(cTemp[i])) {
					diff = i;
					isNew = true;
					break;
				} else if (Integer.parseInt(nTemp[i]) < Integer.parseInt(cTemp[i])) {
					diff = i;
					isNew = false;
					break;
				}
			}
		} catch (NumberFormatException e) {
			// Any non-numeric part, such as 1.0-beta or an empty local version, makes the answer
			// false.
			return false;
		}

		// When all shared parts are equal, a remote version with more parts is newer (5.2.1 over
		// 5.2); equal lengths give false.
		if (diff == -1) {
			return nTemp.length > cTemp.length;
		} else {
			return isNew;
		}
	}

	
	/**
	 * 检查更新结果回调接口。
	 * 
	 *
	 */
	public static interface UpdateListener {
		/**
		 * 取消更新。
		 */
		void onCancel();
		
		/**
		 * 检查版本更新结果。
		 * @param hasNew true有新版本，否则为没有新版本。
		 * @param verName 版本号。
		 */
		void onResult(boolean hasNew, String verName);
	}
}
