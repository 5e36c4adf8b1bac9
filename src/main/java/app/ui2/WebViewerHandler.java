/*
 * Passes strings to the WebViewer's jsBridge on the handler's thread. Message 1 sends msg.obj to
 * dispatch, message 2 sends it to callback, and other messages are ignored.
 */
package app.ui2;

import android.os.Handler;
import android.os.Message;

import com.fanzhou.ui.WebViewer;

public class WebViewerHandler extends Handler {
	public final WebViewer webViewer;

	public WebViewerHandler(WebViewer webViewer) {
		this.webViewer = webViewer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			webViewer.jsBridge.dispatch((String) msg.obj);
			break;
		case 2:
			webViewer.jsBridge.callback((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
