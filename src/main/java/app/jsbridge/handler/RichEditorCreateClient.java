/*
 * Opens one of two editors depending on the page's params. When "from" is present, value 1 or 2
 * launches the mission editor with the student or active settings under its own request code. When
 * "from" is absent, it builds an inner HTML editor URL from a fixed tool config and the page's
 * params and opens it in the HTML editor. onActivityResult reloads the web view after the HTML
 * editor, and closes the activity when editing an active succeeds.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.readsubject.TargetNames;
import app.attachment.picker.HtmlEditorFragment;
import app.attachment.picker.MissionEditFragment;
import app.activity.FragmentLauncher;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.fanzhou.ui.WebClient;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_RICHEIDTOR_CREATE")
public class RichEditorCreateClient extends BaseHandler {
	/**
	 * The request code comes from a string hash shifted right by 17 bits. The arithmetic shift
	 * keeps the value between -16384 and 16383.
	 */
	public static final int REQUEST_RICH_EDITOR = "RichEidtorCreateJsProtocalExecutor".hashCode() >> 17;
	public static final int REQUEST_EDIT_FROM_ACTIVE = 0x8501;
	public static final int REQUEST_EDIT_ACTIVE = 0x8502;

	public RichEditorCreateClient(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(String params) {
		if (TextUtils.isEmpty(params)) {
			return;
		}
		try {
			JSONObject jo = new JSONObject(params);
			// A "from" value other than 1 or 2 opens nothing.
			if (jo.has("from")) {
				int from = jo.optInt("from");
				if (from == 1) {
					String stuId = jo.optString("stuId");
					String activeId = jo.optString("activeId");
					int mode = jo.optInt("mode");
					int groupActive = jo.optInt("groupActive");
					// This local shadows the inherited activity field inside this branch.
					Activity activity = getActivity();
					Intent intent = FragmentLauncher.buildIntent(activity, MissionEditFragment.class, null, false);
					Bundle bundle = new Bundle();
					bundle.putInt("from", 1);
					bundle.putString("stuId", stuId);
					bundle.putInt("mode", mode);
					bundle.putInt("groupActive", groupActive);
					bundle.putString("aid", activeId);
					intent.putExtras(bundle);
					startActivityWithRequest(intent, REQUEST_EDIT_FROM_ACTIVE);

				} else if (from == 2) {
					String activeId = jo.optString("activeId");
					int mode = jo.optInt("mode");
					int editType = jo.optInt("editType");
					Activity activity = getActivity();
					Intent intent = FragmentLauncher.buildIntent(activity, MissionEditFragment.class, null, false);
					Bundle bundle = new Bundle();
					bundle.putInt("mode", mode);
					bundle.putInt("editType", editType);
					bundle.putString("aid", activeId);
					// The from==2 path stores "from" as 0 in the bundle, not as 2.
					bundle.putInt("from", 0);
					intent.putExtras(bundle);
					startActivityWithRequest(intent, REQUEST_EDIT_ACTIVE);
				}
			} else {
				WebViewerParams webViewerParams = new WebViewerParams();
				JSONObject confJson = new JSONObject();
				// The config turns off jobs and lists the tools the editor should offer, in this
				// order.
				confJson.put("nojob", true);
				JSONArray toolsJson = new JSONArray();
				toolsJson.put("image");
				toolsJson.put("camera");
				toolsJson.put("audio");
				toolsJson.put("video");
				toolsJson.put("cloud");
				toolsJson.put("file");
				toolsJson.put("mySpace");
				toolsJson.put("work");
				toolsJson.put("chapter");
				toolsJson.put("note");
				toolsJson.put("qa");
				confJson.put("tools", toolsJson);

				String confString = confJson.toString();
				// the url takes the encoded values, the extras the raw ones
				String confEncoded;
				if (!TextUtils.isEmpty(confString)) {
					confEncoded = URLEncoder.encode(confString, "utf-8");
				} else {
					confEncoded = confString;
					confString = "";
				}
				// A missing "params" key becomes "". Non-empty values are UTF-8 URL-encoded, so
				// "a=b c" becomes "a%3Db+c".
				String paramsString = jo.optString("params", "");
				String paramsEncoded;
				if (!TextUtils.isEmpty(paramsString)) {
					paramsEncoded = URLEncoder.encode(paramsString, "utf-8");
				} else {
					paramsEncoded = paramsString;
					paramsString = "";
				}
				// The current time in milliseconds goes into the t query parameter, so each open
				// gets a distinct URL.
				String ts = "" + System.currentTimeMillis();
				String url = String.format("http://s99.ananas.elnoren.com/ananas/editor-inner.html?conf=%s&params=%s&t=%s", confEncoded, paramsEncoded, ts);
				webViewerParams.setUrl(url);
				webViewerParams.setTitle(jo.optString("title"));
				// An empty or missing title falls back to the default chapter title.
				if (TextUtils.isEmpty(webViewerParams.getTitle())) {
					webViewerParams.setTitle("新建章节");
				}
				webViewerParams.setUseClientTool(1);
				Intent intent = FragmentLauncher.buildIntent(activity, HtmlEditorFragment.class, null, false);
				intent.putExtra("webViewerParams", webViewerParams);
				intent.putExtra("params", paramsString);
				intent.putExtra("conf", confString);
				// Any failure while building the intent or encoding is only printed, and nothing
				// opens.
				startActivityWithRequest(intent, REQUEST_RICH_EDITOR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base handling runs before the request-specific steps.
		super.onActivityResult(requestCode, resultCode, data);
		// The web view reloads after the HTML editor closes, whatever the result code. A result
		// for REQUEST_EDIT_FROM_ACTIVE is ignored.
		if (requestCode == REQUEST_RICH_EDITOR) {
			webClient.getWebView().reload();
		} else if (requestCode == REQUEST_EDIT_ACTIVE && resultCode == Activity.RESULT_OK) {
			getActivity().finish();
		}
	}

}
