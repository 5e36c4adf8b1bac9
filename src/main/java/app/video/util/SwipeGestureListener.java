/*
 * Turns fling gestures into right, left or down swipe callbacks, tested in that order, and falls
 * back to a plain downward-fling callback. Subclasses choose, through the consume methods, whether
 * a recognized gesture is reported as handled. The other gesture callbacks do nothing and report
 * false, except single tap up, which returns consumeSingleTap.
 */
package app.video.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener implements GestureDetector.OnGestureListener {

    public Context context;
    public static final int minVerticalOffset = -70;
    public static final int swipeDistanceThreshold = 50; // 右滑最小距离
    public static final int swipeVelocityThreshold = 50; // 右滑最小速度

    public SwipeGestureListener(Context context) {

        this.context = context;

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false marks the down event as unhandled to the detector.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // With either end event missing, no travel can be measured, so the fling is reported as
        // unhandled.
        if (e1 == null || e2 == null)
            return false;
        // A right swipe needs rightward travel larger than the absolute vertical travel. Left and
        // down use the same rule on their own direction.
        boolean xMoveDistanceIsGreat = (e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()); // X轴移动距离大于Y轴移动距离
        boolean xBeginMoveDistanceIsGreat = (e1.getX() - e2.getX()) > Math.abs(e2.getY() - e1.getY());
        boolean yMoveDistanceIsGreat = (e2.getY() - e1.getY()) > Math.abs(e2.getX() - e1.getX());
        boolean flingDown = (e2.getY() - e1.getY()) > 0; // Y轴向下移动

    	//右滑
    	if(e2.getX() - e1.getX() > swipeDistanceThreshold && Math.abs(velocityX) > swipeVelocityThreshold && xMoveDistanceIsGreat) {
    		// Example: start (100, 100), end (200, 130), velocityX 300. Then dx 100 > 50, 300 > 50
    		// and 100 > 30, so this branch wins over the others.
    		onSwipeRight();
    		return consumeSwipeRight();
    	}

    	//左滑
    	else if(e1.getX() - e2.getX() > swipeDistanceThreshold && Math.abs(velocityX) > swipeVelocityThreshold && xBeginMoveDistanceIsGreat) {
    		onSwipeLeft();
    		return consumeSwipeLeft();
    	}

    	//下滑
    	else if(e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > swipeVelocityThreshold && yMoveDistanceIsGreat) {
    		// A down swipe needs more than 100 units of vertical travel, twice the horizontal
    		// distance threshold.
    		onSwipeDown();
    		return consumeSwipeDown();
    	}

    	else if(flingDown) {
    		// Any remaining fling with downward travel lands here, even a short or slow one that
    		// failed the swipe test.
    		onFlingDown();
    		return consumeFlingDown();
    	}
    	return false;
    }

    @Deprecated
    public void onSwipeDown() { }
    /**
     * Each consume method returns false by default; a subclass returns true to report that gesture
     * as handled.
     */
    public boolean consumeSwipeDown () { return false; }
    @Deprecated
    public void onSwipeLeft() { }
    public boolean consumeSwipeLeft () { return false; }
    @Deprecated
    public void onSwipeRight() { }
    public boolean consumeSwipeRight () { return false; }
    public boolean consumeSingleTap () { return false; }
    public boolean consumeSwipeUp () { return false; }
    @Deprecated
    public void onFlingDown() { }
    public boolean consumeFlingDown () { return false; }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return consumeSingleTap();
    }
}
