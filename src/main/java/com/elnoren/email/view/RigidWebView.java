/*
 * Gives the web view an almost unbounded height limit, so it grows to its content. It posts a task
 * after every size change so that a later pass can measure it again.
 */
package com.elnoren.email.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.email.popup.RigidWebViewRefreshTask;

/**
 * A web view that takes the full height of its content and leaves scrolling to the screen around
 * it; refresh measures it again after its content changed.
 */
public class RigidWebView extends WebView {

    public RigidWebView(Context context) {
        super(context);
    }

    public RigidWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 stays within a MeasureSpec's size bits, because the top two bits
        // hold the mode. AT_MOST with it lets the page choose its own height.
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }

    /** A new content size is measured again once the current layout pass is done. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new RigidWebViewRefreshTask(this));
    }

    /**
     * Static and takes the view as an argument. requestLayout runs onMeasure again and invalidate
     * redraws the view.
     */
    public static void refresh(RigidWebView view) {
        view.requestLayout();
        view.invalidate();
    }
}
