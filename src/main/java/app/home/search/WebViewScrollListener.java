/*
 * Scroll listener that, once the web view is scrolled more than three display heights down, sets
 * the media player manager's status to 0 and refreshes it, if that manager is active for the
 * owner's context.
 */
package app.home.search;

import android.webkit.WebView;

import app.core.MediaPlayerManager;

import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

public class WebViewScrollListener implements WebAppViewerFragment.OnScrollListener {

    public final HomeFragment owner;

    public WebViewScrollListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(WebView webView) {
        int scrollY = webView.getScrollY();
        // The threshold scales with the display. For example, on a display 2000 pixels tall it is
        // a scrollY above 6000.
        if (scrollY > owner.getResources().getDisplayMetrics().heightPixels * 3) {
            if (MediaPlayerManager.getInstance().isActive(owner.getContext())) {
                MediaPlayerManager.getInstance().setStatus(0);
                MediaPlayerManager.getInstance().refresh();
            }
        }
    }
}
