/*
 * Turns touches on the email body into scroll hand-off and pinch zoom for the detail screen's web
 * view. Every event first cancels the pending zoom-end runnable. A down records the start point
 * and keeps the parent scroll view from taking the gesture. One-finger moves give the gesture to
 * the web view only when it is more horizontal than vertical, while a second finger's down records
 * both pointer positions and the starting distance. Two-finger moves compare the new distance with
 * the last one and post or cancel the zoom runnables. The method returns false except when it
 * filters a drag.
 */
package app.email.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.email.activity.EmailDetailActivity;

/**
 * 缩放监听器
 */
public class ZoomTouchListener implements View.OnTouchListener {

    public float startX; // 按下的点坐标X
    public float startY; // 按下的点坐标Y
    /**
     * Absolute distances from the down point on the latest one-finger move; comparing them decides
     * whether the parent may intercept.
     */
    public float moveX;
    public float moveY;
    /**
     * zoomingOut is set when the pointers spread apart and zoomingIn when they close together.
     * Each flag is cleared only when the web view cannot zoom further that way, so a flag set once
     * stays on across later moves.
     */
    public boolean zoomingIn;        //放大标识
    public boolean zoomingOut;        //缩小标识
    /**
     * Pointer positions captured when the second finger went down, used to filter out two-finger
     * drags.
     */
    public double pinchX0;
    public double pinchX1;
    public double pinchY0;
    public double pinchY1;

    public final EmailDetailActivity activity;

    public ZoomTouchListener(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Doing this on every event means a zoom-end posted earlier cannot run while touches keep
        // arriving.
        EmailDetailActivity.getHandler(activity).removeCallbacks(EmailDetailActivity.getZoomEndRunnable(activity));//移除待执行的任务.
        if (action == MotionEvent.ACTION_DOWN) {
            EmailDetailActivity.getParentScrollView(activity).requestDisallowInterceptTouchEvent(true);
            // 记录下初始值.
            startX = event.getX();
            startY = event.getY();
            EmailDetailActivity.getWebView(activity).setScrollX(0);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // 判断是否只有一个点在移动
            if (event.getPointerCount() == 1) {
                // X 轴移动距离
                moveX = Math.abs(event.getX() - startX);
                // Y 轴移动距离
                moveY = Math.abs(event.getY() - startY);

                // For example, a move of 30 px across and 10 px down keeps the parent from
                // intercepting, while 10 across and 30 down lets the parent scroll view take over.
                if (moveX > moveY) {//内容横向移动.
                    // 通知父控件，本控件需要所有的事件，不允许拦截
                    EmailDetailActivity.getParentScrollView(activity).requestDisallowInterceptTouchEvent(true);
                } else {
                    // 表示这个是一个疑似要垂直滑动的时候
                    // 通知父控件拦截，不要影响 我滚动
                    EmailDetailActivity.getParentScrollView(activity).requestDisallowInterceptTouchEvent(false);
                }
            }
            //具有2个手指按压时缩放.
            else if (event.getPointerCount() == 2) {
                // If both fingers are left of their positions at the second finger's down, or both
                // are above them, the move is treated as a drag and consumed without zooming.
                if (event.getX(0) < pinchX0 && event.getX(1) < pinchX1) {
                    return true; //过滤拖动
                }
                if (event.getY(0) < pinchY0 && event.getY(1) < pinchY1) {
                    return true; //过滤拖动
                }
                EmailDetailActivity.getWebView(activity).setScrollX(0);
                double newDist = EmailDetailActivity.getPointerDistance(activity, event);   //计算新值
                // Equal distances change neither flag, so the flags from earlier moves decide what
                // is posted.
                if (newDist > EmailDetailActivity.getLastDistance(activity)) {
                    EmailDetailActivity.setZoomDistance(activity, newDist);
                    zoomingOut = true;
                } else if (newDist < EmailDetailActivity.getLastDistance(activity)) {
                    EmailDetailActivity.setZoomDistance(activity, newDist);
                    zoomingIn = true;
                }
                EmailDetailActivity.setLastDistance(activity, newDist);
                //无法继续缩小时
                if (!EmailDetailActivity.getWebView(activity).canZoomOut()) {
                    zoomingOut = false;
                }
                //无法继续放大时
                if (!EmailDetailActivity.getWebView(activity).canZoomIn()) {
                    zoomingIn = false;
                }
                // The runnable for each direction is posted while its flag is set and removed from
                // the handler queue once the flag is cleared.
                if (zoomingIn) {
                    EmailDetailActivity.getHandler(activity).post(EmailDetailActivity.getZoomInRunnable(activity));
                } else {
                    EmailDetailActivity.getHandler(activity).removeCallbacks(EmailDetailActivity.getZoomInRunnable(activity));//停止缩放.
                }
                if (zoomingOut) {
                    EmailDetailActivity.getHandler(activity).post(EmailDetailActivity.getZoomOutRunnable(activity));
                } else {
                    EmailDetailActivity.getHandler(activity).removeCallbacks(EmailDetailActivity.getZoomOutRunnable(activity));//停止缩放.
                }
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            EmailDetailActivity.getWebView(activity).setScrollX(0);
            if (event.getPointerCount() == 2) {
                pinchX0 = event.getX(0);
                pinchX1 = event.getX(1);
                pinchY0 = event.getY(0);
                pinchY1 = event.getY(1);
                EmailDetailActivity.setLastDistance(activity, EmailDetailActivity.getPointerDistance(activity, event));
            }
        }
        return false;
    }
}
