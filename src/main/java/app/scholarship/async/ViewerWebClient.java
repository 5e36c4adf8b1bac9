/*
 * Web client for the paper viewer that re-enables its back and forward buttons each time a page
 * finishes loading; the other callbacks shown take no action.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import app.ui2.WebViewClientListener;

import com.fanzhou.scholarship.ui.NewsPaperWebViewer;

public class ViewerWebClient extends WebViewClientListener {
    public final NewsPaperWebViewer viewer;

    public ViewerWebClient(NewsPaperWebViewer viewer) {this.viewer = viewer;}

    @Override
    public void onPageFinished(WebView view, String url) {
        // Both buttons are enabled whether or not the web view actually has history in that
        // direction.
        NewsPaperWebViewer.getBackButton(viewer).setEnabled(true);
        NewsPaperWebViewer.getForwardButton(viewer).setEnabled(true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) { }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { }

    @Override
    public boolean onOverridUrlLoading(WebView view, String url) { return false; }
}
