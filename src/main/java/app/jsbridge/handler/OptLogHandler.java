/*
 * Passes the raw parameter string from the page, unparsed, to ResourceSyncManager to save as a
 * class option for the current activity; any exception is printed and dropped.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.course.attach.ResourceSyncManager;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_ICLASS_OPT_LOG")
public class OptLogHandler extends BaseHandler {
	public OptLogHandler(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	private void reportLog(String param) {
		try {
			ResourceSyncManager.getInstance().saveClassOption(activity, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void execute(String params) {
		reportLog(params);
	}
}
