/*
 * Turns flings reported by an Android GestureDetector into right, left, down or up swipe
 * callbacks, and turns completed single taps into onSingleTap. onFling tests direction, distance
 * and speed in a fixed order. It then calls the matching deprecated notify* hook and returns the
 * result of the matching on* hook. Subclasses override the on* hooks, and each hook's boolean says
 * whether the event was consumed.
 */
package app.common.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势消息监听器
 */
public class SwipeGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Minimum fling speed in pixels per second. It is compared with the absolute velocity along
     * the swipe's axis.
     */
    public static final int MIN_SWIPE_VELOCITY = 50;
    /**
     * Minimum horizontal travel in pixels for left and right swipes. Downward swipes use a fixed
     * 100 instead.
     */
    public static final int MIN_SWIPE_DISTANCE = 50;
    public static final int MIN_SWIPE_OFFSET = -70;
    public Context context;

    public SwipeGestureListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Sends a completed single tap to onSingleTap. TapEdgeGestureListener overrides this
        // method to divert taps near the screen edges first.
        return onSingleTap();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // If either event is null, no swipe is reported and the fling is not consumed.
        if (e1 == null || e2 == null) {
            return false;
        }
        // 滑动距离
        float distance = e2.getX() - e1.getX();
        // Absolute vertical travel. A move counts as a right swipe only when its horizontal travel
        // is larger than this.
        float empty = (e2.getY() - e1.getY()) >= 0 ? e2.getY() - e1.getY() : e1.getY()
                - e2.getY();
        // 滑动方向：左 or 右
        boolean swipe_right = (e2.getX() - e1.getX() > empty);
        swipe_right = swipe_right ? true : false;
        boolean swipe_left = (e1.getX() - e2.getX() > (e2.getY() - e1.getY() >= 0 ? e2.getY()
                - e1.getY() : e1.getY() - e2.getY()));
        swipe_left = swipe_left ? true : false;
        boolean swipe_down = (e2.getY() - e1.getY() > (e2.getX() - e1.getX() >= 0 ? e2.getX()
                - e1.getX() : e1.getX() - e2.getX()));
        swipe_down = swipe_down ? true : false;
        // This is any upward travel at all. It has no distance, speed or dominance check.
        boolean moved_up = (e1.getY() - e2.getY() > 0);
        // Branches are checked in order and only the first match fires. Right, then left, then
        // down (more than 100 px and mostly vertical), then any upward move, which is reported as
        // swipe up.
        if (distance > MIN_SWIPE_DISTANCE && Math.abs(velocityX) > MIN_SWIPE_VELOCITY
                && swipe_right) {
            // Left to right
            notifySwipeRight();
            // Example: a fling from (0,0) to (120,30) with velocityX 200 gives distance 120 > 50
            // and vertical travel 30 < 120, so it is reported as a right swipe. A fling to
            // (40,-10) fails the distance checks for right and left and is not downward, so it
            // falls through to the up branch.
            return onSwipeRight();
        } else if (e1.getX() - e2.getX() > MIN_SWIPE_DISTANCE
                && Math.abs(velocityX) > MIN_SWIPE_VELOCITY && swipe_left) {
            // Right to left
            notifySwipeLeft();
            return onSwipeLeft();
        } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > MIN_SWIPE_VELOCITY
                && swipe_down) {
            // 下滑
            notifySwipeDown();
            return onSwipeDown();
        } else if (moved_up) {
            // 上滑
            notifySwipeUp();
            return onSwipeUp();
        }
        return false;
    }

    /**
     * Empty here. It runs just before onSwipeRight, and it cannot affect whether the event is
     * consumed.
     */
    @Deprecated
    public void notifySwipeRight() {

    }

    public boolean onSwipeRight() {
        // Right swipes default to the back action, so a subclass can override onSwipeBack alone.
        return onSwipeBack();
    }

    /** A swipe from left to right, which takes the user back. */
    public boolean onSwipeBack() {
        return false;
    }

    @Deprecated
    public void notifySwipeLeft() {

    }

    public boolean onSwipeLeft() {
        return false;
    }

    @Deprecated
    public void notifySwipeUp() {

    }

    public boolean onSwipeUp() {
        return false;
    }

    @Deprecated
    public void notifySwipeDown() {

    }

    public boolean onSwipeDown() {
        return false;
    }

    /**
     * 点击屏幕触发
     * 
     * @return 消息是否被处理
     */
    public boolean onSingleTap() {
        return false;
    }

    /**
     * Nothing in this class calls this. TapEdgeGestureListener calls it for taps outside its
     * central area.
     */
    public boolean onEdgeTap() {
        return false;
    }
}
