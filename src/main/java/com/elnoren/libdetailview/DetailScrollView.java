/*
 * Stamps lastActionTime on intercepted touches, on scroll changes and on flings started through
 * startFling, and exposes it through the static getLastActionTime. Each scroll change and each
 * fling reposts scrollEndCheck, which reads getScrollY every 100 ms until two readings match. The
 * web view, list and refresh header are found by depth-first search, which returns the first match
 * in child order.
 */
package com.elnoren.libdetailview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import app.detail.scroll.DetailScrollCallback;
import app.detail.scroll.FlingClickGuard;

/**
 * Outer scroll view of a detail page (web content above a list): it takes the flings its web view
 * hands over, records when it was last touched or scrolled, and reports scrolling to its callback,
 * with one onScrollFinished once the position has stayed still.
 */
public class DetailScrollView extends ScrollView {

    /**
     * When polling starts fresh, the first run only records the position and the second finds it
     * unchanged, so onScrollFinished comes about 200 ms after the last change.
     */
    private static final long SCROLL_END_DELAY = 100;

    public DetailScrollCallback scrollCallback;
    public long lastActionTime;
    public ListView listView;

    private final Runnable scrollEndCheck = new Runnable() {
        // Set back to MIN_VALUE after each report, so the first run after a report records the
        // position instead of reporting.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public void run() {
            if (lastScrollY == getScrollY()) {
                lastScrollY = Integer.MIN_VALUE;
                if (scrollCallback != null) {
                    scrollCallback.onScrollFinished();
                }
            } else {
                lastScrollY = getScrollY();
                // The position is still changing, so the check polls again and repeats every 100
                // ms for as long as a fling moves the view.
                postDelayed(this, SCROLL_END_DELAY);
            }
        }
    };

    public DetailScrollView(Context context) {
        super(context);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A long press on the web content right after a scroll is taken as part of the scroll. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        WebView webView = findWebView(this);
        if (webView != null) {
            webView.setOnLongClickListener(new FlingClickGuard(this));
        }
    }

    /**
     * Returns the time of the last intercepted touch, scroll change or fling, on the
     * SystemClock.uptimeMillis clock.
     */
    public static long getLastActionTime(DetailScrollView view) {
        return view.lastActionTime;
    }

    public void setScrollCallback(DetailScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * The first ListView inside this view, or null when it holds none.
     */
    public ListView getListView() {
        if (listView == null) {
            // The result is cached once found. A null result is searched again on the next call,
            // so a list added later is still found.
            listView = findListView(this);
        }
        return listView;
    }

    /**
     * Ends the pull-to-refresh of the page's refresh header: the one this view holds, else the
     * one beside it.
     */
    public void finishRefresh() {
        RefreshHeaderView header = findRefreshHeader(this);
        if (header == null && getParent() instanceof ViewGroup) {
            // The parent search passes through this view again before it reaches the siblings.
            header = findRefreshHeader((ViewGroup) getParent());
        }
        if (header != null) {
            header.finishRefresh();
        }
    }

    private static RefreshHeaderView findRefreshHeader(View view) {
        if (view instanceof RefreshHeaderView) {
            return (RefreshHeaderView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RefreshHeaderView found = findRefreshHeader(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the scroll-end check now, so the callback gets its onScrollFinished for the content
     * that was just put in.
     */
    public void play() {
        checkScrollEnd();
    }

    /**
     * Stops a running fling and goes back to the top.
     */
    public void reset() {
        fling(0);
        // When the position changes, scrollTo fires onScrollChanged, so the callback hears of the
        // jump and a scroll-end check follows.
        scrollTo(0, 0);
    }

    /**
     * Where the top of the web view inside this view now is, measured from this view's visible
     * top: its offset in the content minus the scrolled amount. 0 when it holds no web view.
     */
    public int getWebViewTop() {
        WebView webView = findWebView(this);
        if (webView == null) {
            return 0;
        }
        int top = 0;
        View view = webView;
        // Adds up each ancestor's top as far as this view. A web view at 40 inside a container at
        // 120, scrolled by 100, gives 60.
        while (view != null && view != this) {
            top += view.getTop();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return top - getScrollY();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean canScroll(int direction) {
        return canScrollVertically(direction);
    }

    public void startFling(int velocityY) {
        lastActionTime = SystemClock.uptimeMillis();
        fling(velocityY);
        // A fling too weak to move the view, or one made at an edge, never fires onScrollChanged.
        // This check still delivers onScrollFinished in that case.
        checkScrollEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stamped on every event that reaches the intercept step. Once this view is dragging,
        // onScrollChanged keeps the stamp current.
        lastActionTime = SystemClock.uptimeMillis();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        lastActionTime = SystemClock.uptimeMillis();
        if (scrollCallback != null) {
            scrollCallback.onViewScrolled(this);
        }
        // Each change cancels the pending check and restarts it, so onScrollFinished waits until
        // the changes stop.
        checkScrollEnd();
    }

    private void checkScrollEnd() {
        removeCallbacks(scrollEndCheck);
        postDelayed(scrollEndCheck, SCROLL_END_DELAY);
    }
}
