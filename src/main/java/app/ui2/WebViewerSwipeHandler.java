/*
 * Swipe listener for a WebViewer that finishes the viewer through
 * AnimationUtil.finishWithAnimation when a right swipe is reported. The context goes to the base
 * listener.
 */
package app.ui2;

import android.content.Context;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

import com.fanzhou.ui.WebViewer;

public class WebViewerSwipeHandler extends SwipeGestureListener {
	public final WebViewer webViewer;

	public WebViewerSwipeHandler(WebViewer webViewer, Context context) {
		super(context);
		this.webViewer = webViewer;
	}

	@Override
	public void notifySwipeRight() {
		AnimationUtil.finishWithAnimation(webViewer);
	}
}
