/*
 * Switches the activity window's soft-input mode on request from the page. The accepted values are
 * resize and pan.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.view.WindowManager;

import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

import app.readsubject.TargetNames;

/**
 * 输入框模式
 */
@TargetNames(name = "CLIENT_ANDROID_INPUT_MODE")
public class InputModeClient extends BaseHandler {

	public final static String ADJUST_RESIZE = "adjustResize";
	public final static String ADJUST_PAN = "adjustPan";
	
	public InputModeClient(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(String params) {
		try {
			JSONObject dataObj = new JSONObject(params);
			// The default is null so that a missing key can be told apart and leave the mode
			// unchanged.
			String inputMode = dataObj.optString("inputMode", null);
			if (inputMode == null) {
				return;
			}
			// The value is trimmed and compared without regard to case, so " ADJUSTPAN " matches.
			// Any other value is ignored.
			inputMode = inputMode.trim();
			if (inputMode.equalsIgnoreCase(ADJUST_RESIZE)) {
				//整个界面被压缩
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			} else if (inputMode.equalsIgnoreCase(ADJUST_PAN)) {
				//页面透出，可上下拖动
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		} catch (Exception e) {
			// Null or invalid JSON params are only printed.
			e.printStackTrace();
		}
	}
	
}
