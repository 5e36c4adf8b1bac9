/*
 * Set of page-event callbacks handed to a WebClient. The title, history and back-forward events do
 * nothing by default, while URL override, page start and finish, load errors and SSL errors must
 * be implemented.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public abstract class WebViewClientListener {
	public void onReceivedTitle(WebView view, String title) {
	}

	public void onUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
	}

	public void onGoBackOrForward(int steps) {
	}

	/**
	 * WebViewerClientAdapter implements this by loading the URL itself and returning true.
	 */
	public abstract boolean onOverridUrlLoading(WebView view, String url);

	public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

	public abstract void onPageFinished(WebView view, String url);

	public abstract void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl);

	public abstract void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error);
}
