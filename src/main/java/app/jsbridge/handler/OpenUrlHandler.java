/*
 * JavaScript bridge command that opens a URL described by a JSON parameter string. openFromJson
 * parses the JSON into WebViewerParams, and openUrl normalises the referer before picking one
 * route from the offline flag and the load type: a new viewer activity, an external app, a
 * background request, a local downloaded file, or the current web client. Local paths are checked
 * to stay inside their download or cache root before they are opened. Viewer activities are
 * started for a result, so a payment success can be relayed back to the page as an event.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.blacklist.ui.BlacklistManager;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.core.AppSettings;
import app.downloadcenter.adapter.DownloadPaths;
import app.readsubject.BookLookup;
import app.readsubject.TargetNames;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开一个新的页面
 */

@TargetNames(name = "CLIENT_OPEN_URL")
@NBSInstrumented
public class OpenUrlHandler extends BaseHandler {
	/**
	 * Chooses the viewer class in openActivity, where 2 selects WebAppCommonViewer. It is set by
	 * the constructor and by setViewerParams, and any non-negative toolbar type in opened params
	 * overwrites it, so the value carries over between calls.
	 */
	public int toolbarType;

	public static final int LOAD_TYPE_ACTIVITY = 1;
	public static final int LOAD_TYPE_BACKGROUND = 3;

	public WebAppViewerFragment viewerFragment2;


	/**
	 * These four constants let openOfflineUrl rebuild a chapter URL as prefix + chapter part +
	 * "?courseId=" + course part.
	 */
	public static final String OFFLINE_CARD_URL_PREFIX = "https://special.course.example/mobile/mooc/tocard/";
	public static final String COURSE_ID_PARAM = "?courseId=";
	public static final String CHAPTERS_PATH = "/chapters/";
	public static final String COURSE_DETAIL_PATH = "/course_detail.html";

	public OpenUrlHandler(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	/**
	 * Request code for viewer activities launched by openActivity; onActivityResult reacts only to
	 * results that carry it.
	 */
	public static final int PAY_REQUEST_CODE = 20565;

	@Override
	public void execute(String params) {
		openFromJson(params);
	}

	public OpenUrlHandler(Activity activity, WebAppViewerFragment viewerFragment, WebClient webClient, int toolbarType) {
		super(activity, webClient);
		this.viewerFragment2 = viewerFragment;
		this.toolbarType = toolbarType;
		this.webClient = webClient;
	}

	@Override
	public void setViewerParams(WebViewerParams params) {
		super.setViewerParams(params);

		// A non-null params object replaces whatever toolbar type the constructor set.
		if (params != null) {
			toolbarType = params.getUseClientTool();
		}
	}

	public void openFromJson(String params) {
		// Empty input, and input that BookLookup cannot parse, is dropped silently; parsed params
		// are always opened with onUiThread set to true.
		if (StringUtils3.isEmpty(params)) {
			return;
		}
		WebViewerParams viewerParams = BookLookup.parseParams(params);
		if (viewerParams == null) {
			return;
		}
		openUrl(viewerParams, true);
	}

	/**
	 * 1.打开新的页面窗口, 并在Activity中打开指定URL地址的页面<br />
	 * 2.在当前的页面创建一个WebView，打开URL所指向的网页 <br />
	 * 3.使用手机内置应用打开URL
	 *
	 * @param params URL地址及打开方式等其他参数
	 */
	public void openUrl(WebViewerParams params, boolean onUiThread) {
		// Any Throwable from the steps below is printed and swallowed, so a bad request never
		// propagates back into the bridge.
		try {
			CLog.log("open url : " + params.getUrl());
			if (StringUtils3.isEmpty(params.getUrl())) {
				return;
			}

			// Without an explicit referer, the URL currently shown in the web view is used, if
			// there is a web view.
			if (params.getReferer() == null) {
				if (webClient.getWebView() != null) {
					params.setReferer(webClient.getWebView().getUrl());
				}
			}

			if (params.getReferer() != null) {
				String referer = params.getReferer().trim();

				if (params.getUrl().toLowerCase().trim().startsWith("http://") && referer.length() > 5
						&& referer.substring(0, 5).equalsIgnoreCase("https")) {
					referer = "http" + referer.substring(5);
				}

				params.setReferer(referer);
			}

			// The offline flag is checked before the load type, so an offline request of any load
			// type goes to openOfflineUrl; load types other than 1 to 4 fall through to
			// openWebPage.
			if (params.getIsOffline() == 1) { // is Offline
				openOfflineUrl(params, onUiThread);
			} else if (params.getLoadType() == LOAD_TYPE_ACTIVITY) {
				openActivity(params);
			} else if (params.getLoadType() == 2) { // Android应用，传url加载
				openExternalUri(params.getUrl());
			} else if (params.getLoadType() == LOAD_TYPE_BACKGROUND) {
				openInThread(params);
			} else if (params.getLoadType() == 4) {
				openLocalFile(params);
			} else {
				openWebPage(params, onUiThread);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void openOfflineUrl(WebViewerParams p, boolean onUiThread) {
		String url = p.getUrl();
		String title = p.getTitle();
		if (url == null)
			return;
		// For "12/chapters/abc/course_detail.html", subPath is "abc" and courseId is "12", giving
		// prefix + "abc?courseId=12". A URL without the detail path makes substring throw, and
		// openUrl's catch absorbs it.
		if (url.contains(CHAPTERS_PATH)) {
			String subPath = url.substring(url.indexOf(CHAPTERS_PATH) + CHAPTERS_PATH.length(),
					url.indexOf(COURSE_DETAIL_PATH));
			String courseId = url.substring(0, url.indexOf(CHAPTERS_PATH));
			url = OFFLINE_CARD_URL_PREFIX + subPath + COURSE_ID_PARAM + courseId;
			String localPath = DownloadPaths.downloadRoot + p.getUrl();
			// The local page opens only when the joined path resolves inside the download root;
			// otherwise nothing happens.
			if (!isInsideRoot(String.valueOf(DownloadPaths.downloadRoot), localPath)) {
				return;
			}
			openLocalPage(localPath, title, url);
		} else {
			openWebPage(p, onUiThread);
		}

	}

	private void openLocalFile(WebViewerParams params) {
		String url;
		// Outside offline mode the URL is a path under the download root. In offline mode only the
		// part after "/chapters/" is kept and resolved under the cache root; both results open in
		// the current web client without headers.
		if (!AppSettings.offlineMode) {
			String localPath = DownloadPaths.downloadRoot + params.getUrl();
			if (!isInsideRoot(String.valueOf(DownloadPaths.downloadRoot), localPath)) {
				return;
			}
			url = "file://" + localPath;
		} else {
			int sub = params.getUrl().indexOf(CHAPTERS_PATH);
			String substring = params.getUrl().substring(sub + CHAPTERS_PATH.length());
			String localPath = DownloadPaths.cacheRoot + substring;
			if (!isInsideRoot(String.valueOf(DownloadPaths.cacheRoot), localPath)) {
				return;
			}
			url = "file://" + localPath;
		}
		webClient.openUrl(url, params.getTitle(), null);
	}

	/**
	 * Resolves both paths canonically, so "..", "." and symbolic links are applied before
	 * comparing. With root "/sd/dl", "/sd/dl/a/../b" passes while "/sd/dl/../x" becomes "/sd/x"
	 * and fails; any IOException counts as outside.
	 */
	private static boolean isInsideRoot(String root, String fullPath) {
		try {
			File base = new File(root).getCanonicalFile();
			File target = new File(fullPath).getCanonicalFile();
			String basePath = base.getPath();
			// The trailing separator stops a sibling such as "/sd/dl2" from matching the root
			// "/sd/dl" by prefix.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.equals(base) || target.getPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	private void openInThread(WebViewerParams params) {
		// Both branches run on a fresh thread. PostDataTask is chosen when JSON post data is
		// present; otherwise UrlLoadRunnable fetches the URL and reports back to the page.
		if (!StringUtils3.isEmpty(params.getPostDataJson())) {
			new Thread(new PostDataTask(this, params)).start();
		} else {
			new Thread(new UrlLoadRunnable(this, params)).start();
		}
	}

	public void openWebPage(WebViewerParams params, boolean onUiThread) {
		Map<String, String> extraHeaders = null;
		// A Referer header is sent only when a referer is left after the normalisation in openUrl;
		// otherwise extraHeaders stays null.
		if (params.getReferer() != null) {
			extraHeaders = new HashMap<>();
			extraHeaders.put("Referer", params.getReferer());
		}
		String url = params.getUrl();

		try {
			URL uri = new URL(url);
			String host = uri.getHost();
			// A blacklisted host is swapped for a stop page that carries the original URL,
			// percent-encoded, as errorUrl. A malformed URL skips this check and is still opened
			// as given.
			if (host != null && BlacklistManager.getInstance().isBlacklisted(host)) {
				try {
					url = String.format("https://portal.example/html/web_stop.html?errorUrl=%s",
							URLEncoder.encode(url, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Non-empty post data uses the web client overload that also takes the post body.
		if (!StringUtils3.isEmpty(params.getPostData())) {
			webClient.openUrl(url, params.getTitle(), 1,
					params.getPostData(), extraHeaders);
		} else {
			webClient.openUrl(url, params.getTitle(), extraHeaders);
		}
	}

	public void openExternalUri(final String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// When no installed app can handle the VIEW intent, a toast is shown instead of
			// calling startActivity.
			if (intent.resolveActivity(activity.getPackageManager()) == null) {
				ToastUtils2.show(activity, "没有打开的应用");
				return;
			}

			// NEW_TASK starts the target app in its own task; the slide animation is applied to
			// the current activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.alpha_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openActivity(WebViewerParams params) {
		if (params == null) {
			return;
		}
		Intent intent;
		// A non-blank action builds an implicit intent, so the toolbar type does not choose the
		// class; the current toolbar type is still written into the params.
		if (!StringUtils3.isBlank(params.getAction())) {
			intent = new Intent(params.getAction());
		} else {
			// A negative toolbar type in params keeps the handler's existing value; a non-negative
			// one replaces it for later calls too.
			if (params.getToolbarType() >= 0) {
				this.toolbarType = params.getToolbarType();
			}

			if (this.toolbarType == 2) {
				intent = new Intent(getActivity(), WebAppCommonViewer.class);
			} else {
				intent = new Intent(getActivity(), WebAppViewerActivity.class);
			}
		}
		// The load type is reset to 0, so these params take the default web-page branch if they
		// pass through openUrl again, instead of launching another activity.
		params.setLoadType(0);
		params.setUseClientTool(this.toolbarType);
		intent.putExtra("isNewWebPage", true);
		intent.putExtra("webViewerParams", params);
		getActivity().startActivityForResult(intent, PAY_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with this request code and a paySuccess extra of true raises
		// CLIENT_OPEN_PAY; a result with no data intent is ignored.
		if (requestCode == PAY_REQUEST_CODE && data != null) {
			boolean success = data.getBooleanExtra("paySuccess", false);
			if (success) {
				webClient.sendEvent("CLIENT_OPEN_PAY");
			}
		}
	}

	/**
	 * Static entry point to the private sendJsResult, callable by any code that holds a handler
	 * reference.
	 */
	public static void forwardResult(OpenUrlHandler owner, int result, String errMsg) {
		owner.sendJsResult(result, errMsg);
	}

	private void sendJsResult(int result, String errMsg) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("result", result);
			// errMsg is added only when result is 0: result 1 sends {"result":1}, and result 0
			// with "timeout" sends {"result":0,"errMsg":"timeout"}. The JSON goes back through
			// triggerJs under this handler's name.
			if (result == 0) {
				reply.put("errMsg", errMsg);
			}
			triggerJs(getName(), NBSJSONObjectInstrumentation.toString(reply));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh WebViewerParams instead of reusing the caller's. It sets isOffline to 2,
	 * client toolbar 1 and full screen, then launches WebAppViewerActivity without waiting for a
	 * result.
	 */
	private void openLocalPage(String jsonPath, String title, String scanPath) {
		String formatUrl = "file://" + jsonPath;
		WebViewerParams webAppviewerParams = new WebViewerParams();
		webAppviewerParams.setTitle(title);
		webAppviewerParams.setUrl(formatUrl);
		webAppviewerParams.setUseClientTool(1);
		webAppviewerParams.setIsOffline(2);
		webAppviewerParams.setExtraUrl(scanPath);
		webAppviewerParams.setFullScreenEnable(1);

		Intent intent = new Intent(activity, WebAppViewerActivity.class);
		intent.putExtra("webViewerParams", webAppviewerParams);
		intent.putExtra("isLocal", true);
		activity.startActivity(intent);
	}
}
