/*
 * After setScrollView, passes each over-scroll step and each touch event to a WebViewScrollHelper
 * built from that scroll view and this web view. Without that call it behaves as a plain WebView.
 */
package com.elnoren.libdetailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import app.detail.scroll.fling.WebViewScrollHelper;

/**
 * Web content of a detail page inside a DetailScrollView: once bound to it, its scrolling past the
 * end of the page and its drags are handed to the scroll view and its list by WebViewScrollHelper.
 */
public class DetailWebView extends WebView {

    public WebViewScrollHelper scrollHelper;

    public DetailWebView(Context context) {
        super(context);
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(DetailScrollView scrollView) {
        // Each call builds a new helper, so binding again replaces the old one.
        scrollHelper = new WebViewScrollHelper(scrollView, this);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (scrollHelper != null) {
            // The helper sees every vertical scroll step, from a touch or a fling, first. The
            // normal over-scroll handling still runs afterwards, whatever the helper does.
            scrollHelper.onOverScrollBy(deltaY, scrollY, scrollRangeY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    /**
     * A move the helper hands over (it returns false) is not scrolled by the page as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollHelper != null && !scrollHelper.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
