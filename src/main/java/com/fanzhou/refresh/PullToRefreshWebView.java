/*
 * Puts pull-down refresh on a ScrollWebView. Unlike the list versions, it passes the XML
 * attributes through to the web view it creates and gives it the R.id.webView id. Only a page
 * scrolled exactly to its top may start a pull.
 */
package com.fanzhou.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.fanzhou.R;
import com.fanzhou.ui.ScrollWebView;

/**
 * WebView with pull-down refresh (see PullToRefreshBase); its web view reports its scrolling.
 */
public class PullToRefreshWebView extends PullToRefreshBase<ScrollWebView> {

    /**
     * Told of each scroll: the new and old offsets, the view's size, the content's size, and
     * whether the bottom of the content is reached.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt, int width, int height,
                             int computeWidth, int computeHeight, boolean atBottom);
    }

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollWebView createRefreshableView(Context context, AttributeSet attrs) {
        // The same attrs given to this layout are passed on to the web view.
        ScrollWebView webView = new ScrollWebView(context, attrs);
        webView.setId(R.id.webView);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Any vertical scroll offset, even 1 px, blocks the pull, so the page scrolls instead.
        return getRefreshableView().getScrollY() == 0;
    }
}
