/*
 * Keeps an overlay layout at a fixed position in the page while the web view scrolls. Each scroll
 * event recomputes the layout's margins from fixed dp offsets and shifts the top by the view's
 * vertical scroll, through SubscriptDownloader.setViewMargin.
 */
package app.jsbridge.handler;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.common.util.DisplayUtils;

import com.fanzhou.refresh.PullToRefreshWebView;
import com.fanzhou.ui.ScrollWebView;

public class ScrollOffsetListener implements PullToRefreshWebView.OnScrollChangedListener {
    public final SubscriptDownloader owner;

    public final RelativeLayout layout;

    public final int marginLeft;
    public final int marginTop;
    public final WebView webView;

    public ScrollOffsetListener(SubscriptDownloader owner, RelativeLayout layout, int marginLeft, int marginTop, WebView webView) {
        this.owner = owner;
        this.layout = layout;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.webView = webView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, int width, int height,
                  int computwidth, int compuheight, boolean statu) {
        // Skipped while the owner's title bar is missing or not added. If marginTop converts to
        // 100 px and scrollY is 30, the top margin becomes 70. webView must be a ScrollWebView, or
        // the cast throws.
        if (owner.titleBar != null && owner.titleBar.isAdded()) {
            SubscriptDownloader.setViewMargin(
                    layout, DisplayUtils.dipToPx(owner.activity, marginLeft),
                    DisplayUtils.dipToPx(owner.activity, marginTop) - ((ScrollWebView) webView).getScrollY()
            );
        }
    }
}
