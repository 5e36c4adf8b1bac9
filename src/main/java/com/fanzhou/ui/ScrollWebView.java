/*
 * Extends WebView so that each scroll change is passed to one optional
 * PullToRefreshWebView.OnScrollChangedListener. Each call carries the old and new offsets, the
 * view size, the content extents, and whether the view has reached the bottom.
 */
package com.fanzhou.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fanzhou.refresh.PullToRefreshWebView;

/**
 * A WebView that tells its listener of each scroll, so views laid over the page can follow it.
 */
public class ScrollWebView extends WebView {

    public PullToRefreshWebView.OnScrollChangedListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(PullToRefreshWebView.OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // At the bottom when the offset plus the view height reaches the vertical range: with
            // height 800 and range 2000, t 1200 gives true and t 1199 gives false.
            int contentHeight = computeVerticalScrollRange();
            scrollListener.onScrollChanged(l, t, oldl, oldt, getWidth(), getHeight(),
                    computeHorizontalScrollRange(), contentHeight, t + getHeight() >= contentHeight);
        }
    }
}
