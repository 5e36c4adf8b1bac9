/*
 * Opens the shared log list from a page request. Repeated fast taps are dropped.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import app.note.CommonLogLauncher;

import com.android.common.utils.CommonUtils;
import com.fanzhou.ui.WebClient;

/**
 * 打开日志列表
 * 
 */
@TargetNames(name = "CLIENT_OPEN_LOG_LIST")
public class OpenLogListClient extends BaseHandler {

	public OpenLogListClient(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(String params) {
		// isFastClick gates this call, so a quick double request opens the list only once.
		if (CommonUtils.isFastClick()) {
			return;
		}
		CommonLogLauncher.openShareLogList(activity);
	}

}
