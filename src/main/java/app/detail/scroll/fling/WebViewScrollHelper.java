/*
 * Hands vertical motion from a DetailWebView to its DetailScrollView and that view's ListView.
 * onOverScrollBy keeps a bounded list of timestamped deltas. When a move reaches the end of the
 * scroll range and the page cannot scroll further down, it turns them into a speed and starts a
 * fling on the scroll view. onTouchEvent feeds a VelocityTracker with raw screen coordinates and
 * forwards finger moves to ListView.scrollListBy under set conditions. On ACTION_UP it flings the
 * scroll view with the tracked velocity if the list was moved during the gesture. Both
 * constructors call init, which must run before either entry point because it creates the sample
 * list.
 */
package app.detail.scroll.fling;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ListView;

import com.elnoren.libdetailview.DetailScrollView;
import com.elnoren.libdetailview.DetailWebView;

import java.util.LinkedList;

/**
 * DetailWebView的滚动处理：
 * 根据overScrollBy记录的位移计算速度，并将触摸滚动转交给ListView和DetailScrollView
 */
public class WebViewScrollHelper {

    /**
     * Only this constructor sets webView. With the other one, canScrollVertically
     * always returns false.
     */
    public WebViewScrollHelper(DetailScrollView scrollView, DetailWebView webView) {
        this.scrollView = scrollView;
        this.webView = webView;
        listView = scrollView.getListView();
        init(this.scrollView.getContext());
    }

    public WebViewScrollHelper(DetailScrollView scrollView) {
        this.scrollView = scrollView;
        listView = scrollView.getListView();
        init(this.scrollView.getContext());
    }

    public void onOverScrollBy(int deltaY, int scrollY, int scrollRangeY, boolean canOverScroll) {
        // At most 10 samples are kept: the oldest is dropped before a new one can be appended.
        if (speedSamples.size() >= 10) {
            speedSamples.removeFirst();
        }
        Log.i("WebViewHelper", "overScrollBy:deltaY:" + deltaY + " ; scrollY:" + scrollY + " ; scrollRangeY:" + scrollRangeY);
        // A move that stays short of the range end is only recorded; e.g. scrollY 900 plus deltaY
        // 50 is 950, below a range of 1000.
        if (scrollY + deltaY < scrollRangeY) {
            speedSamples.add(new SpeedSample(deltaY, SystemClock.uptimeMillis()));
        } else if (!speedSamples.isEmpty()) {//本次移动到达滚动范围末端
            boolean canScrollDown = canScrollVertically(1);
            if (canScrollDown) {
                speedSamples.add(new SpeedSample(deltaY, SystemClock.uptimeMillis()));
            } else {
                //根据记录的位移计算速度
                int deltaSum = 0;
                for (SpeedSample item : speedSamples) {
                    deltaSum += item.deltaY;
                }
                // The time spans from the first to the last recorded sample, and the current
                // move's delta is not added to the list.
                int time = (int) (speedSamples.getLast().time - speedSamples.getFirst().time);
                speedSamples.clear();
                // A single sample, or samples sharing one timestamp, give time 0, so no fling
                // starts and the division is skipped.
                if (time > 0 && deltaSum != 0) {
                    // Speed is in pixels per second; e.g. deltas summing to 300 over 150 ms give
                    // 300 * 1000 / 150 = 2000.
                    int speedX1000 = deltaSum * 1000 / time;
                    if (!canScrollDown && !canOverScroll) {
                        //webview无法向下滚动：交由ScrollView处理
                        Log.i("WebViewHelper", "overScrollBy:speed:" + speedX1000 + " ;");
                        scrollView.startFling(speedX1000);
                    }
                }
            }
        }
    }

    private void init(Context context) {
        speedSamples = new LinkedList<>();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    private void addVelocitySample(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // The tracker gets a copy with raw screen coordinates, so the velocity is measured against
        // the screen rather than the view's own position.
        MotionEvent event2 = MotionEvent.obtain(event);
        event2.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(event2);
    }

    /**
     * 处理触摸事件：满足条件时由ListView滚动，抬起时交由DetailScrollView惯性滚动。
     * 返回false表示事件已被转交处理
     */
    public boolean onTouchEvent(MotionEvent ev) {
        addVelocitySample(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch drops over-scroll samples left from earlier gestures.
                speedSamples.clear();
                lastY = ev.getRawY();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float diffY = ev.getRawY();
                // A lastY of 0 is taken as no reference yet (ACTION_UP resets it), so the first
                // such move yields a delta of 0.
                if (lastY == 0) {
                    lastY = diffY;
                }
                float deltaY = diffY - lastY;
                lastY = diffY;
                // The list takes the move when scrollView.canScroll(-1) holds, or when the finger
                // moves up while the page cannot scroll down; e.g. deltaY -20 calls
                // scrollListBy(20).
                if (scrollView.canScroll(-1) || (deltaY < 0 && !canScrollVertically(1))) {
                    listView.scrollListBy(-(int) deltaY);
                    Log.i("WebViewHelper", "WebViewHelper.scrollListBy:" + -(int) deltaY);
                    if (deltaY != 0) {
                        flinging = true;
                    }
                    return false;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                boolean consumed = true;
                if (!canScrollVertically(1) && flinging) {
                    //只有当网页不可向下滚动且ListView滚动过才进行
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    Log.i("WebViewHelper", "WebViewHelper.onTouchEvent.ACTION_UP......ScrollView.fling:" + -velocityY);
                    // The value is negated to match the sign used by scrollListBy, so upward
                    // finger motion becomes a positive fling value.
                    scrollView.startFling(-(int) velocityY);
                    consumed = false;
                }
                lastY = 0;
                flinging = false;
                recycleVelocityTracker();
                return consumed;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel clears the flag and the tracker but keeps lastY, then falls through to
                // return true.
                flinging = false;
                recycleVelocityTracker();
                break;
            }
        }
        return true;
    }

    private boolean canScrollVertically(int direction) {
        return webView != null && webView.canScrollVertically(direction);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker == null) {
            return;
        }
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Recent over-scroll moves, oldest first, are capped at 10 by onOverScrollBy and cleared on
     * ACTION_DOWN or after a speed is computed.
     */
    public LinkedList<SpeedSample> speedSamples;
    public ListView listView;
    public DetailScrollView scrollView;
    public DetailWebView webView;
    /**
     * 上一次触摸事件的rawY
     */
    public float lastY;

    /**
     * 本次触摸中是否滚动过ListView
     */
    public boolean flinging = false;

    /**
     * 速度追踪
     */
    public VelocityTracker velocityTracker;

    /**
     * velocity最大值
     */
    public float maxFlingVelocity;

    /**
     * Pairs one over-scroll delta with the uptime at which it was recorded.
     */
    private class SpeedSample {
        public int deltaY;
        public long time;

        public SpeedSample(int deltaY, long time) {
            this.deltaY = deltaY;
            this.time = time;
        }

        @Override
        public String toString() {
            return "SpeedItem{" +
                    "deltaY=" + deltaY +
                    ", time=" + time +
                    '}';
        }
    }

}
