/*
 * Gesture listener for the doodle pager that turns a leftward horizontal fling on the final page
 * into a call to DoodleActivity.jump; every other fling gets the default handling.
 */
package app.launch.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.activity.DoodleActivity;

public class DoodleFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final DoodleActivity activity;

    public DoodleFlingListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // A horizontal fling to the left on the last page leaves the doodle screen
        if (DoodleActivity.getViewPager(this.activity).getCurrentItem() == DoodleActivity.getAd(this.activity).getImgs().size() - 1) {
            // The minimum swipe is 20dp converted to pixels, which is 40px at a density of 2.
            int minDistance = DisplayUtils.dpToPx(this.activity, 20.0f);
            // Start x minus end x must exceed the vertical drift and be at least the minimum, so
            // the finger moved left. For example, moving from x 300 to 250 with 10px of vertical
            // drift gives 50 ≥ 40, which triggers the jump.
            if (Math.abs(motionEvent.getX() - motionEvent2.getX()) > Math.abs(motionEvent.getY() - motionEvent2.getY()) && ((motionEvent.getX() - motionEvent2.getX() <= (-minDistance) || motionEvent.getX() - motionEvent2.getX() >= minDistance) && motionEvent.getX() - motionEvent2.getX() >= minDistance)) {
                DoodleActivity.jump(this.activity);
                return true;
            }
        }
        // The superclass returns false, leaving the event unconsumed for short, vertical or
        // rightward flings and for any page before the last.
        return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
    }
}
