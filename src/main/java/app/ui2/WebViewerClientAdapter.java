/*
 * Forwards WebClient page events to the WebViewerActivity. URL overrides go to its loadUrl, and
 * page start, page finish, load errors and SSL errors go to its onPageStart, onPageEnd,
 * onLoadError and onSslError hooks.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class WebViewerClientAdapter extends WebViewClientListener {
	public final WebViewerActivity activity;

	public WebViewerClientAdapter(WebViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onOverridUrlLoading(WebView view, String url) {
		// Loads the link in the same view and returns true, so each overridden URL opens inside
		// the viewer.
		activity.loadUrl(view, url);
		return true;
	}

	public void onPageFinished(WebView view, final String url) {
		activity.onPageEnd(view, url);
	}

	public void onPageStarted(WebView view, final String url,
			Bitmap favicon) {
		activity.onPageStart(view, url, favicon);
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.onLoadError(view, errorCode, description, failingUrl);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		activity.onSslError(view, handler, error);
	}
}
