/*
 * Checks how SwipeGestureListener's onFling turns a vertical fling into onSwipeUp or onSwipeDown,
 * recording each call in a string. The fling helper builds a down and an up MotionEvent at the
 * given points and passes only a vertical velocity.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeGestureListenerTest {

    private final StringBuilder seen = new StringBuilder();

    private final SwipeGestureListener listener = new SwipeGestureListener(RuntimeEnvironment.getApplication()) {
        @Override
        public boolean onSwipeUp() {
            seen.append("up ");
            return true;
        }

        @Override
        public boolean onSwipeDown() {
            seen.append("down ");
            return true;
        }
    };

    private void fling(float x1, float y1, float x2, float y2, float velocityY) {
        // The events are 10 ms apart, and x moves by only 10 px, so each fling is mostly vertical.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y2, 0);
        listener.onFling(down, up, 0, velocityY);
    }

    @Test
    public void anUpwardFlingIsASwipeUpAndAShortDownwardOneIsNone() {
        // From y 400 to y 100 at velocity -500 is a 300 px upward move, counted as one swipe up.
        fling(100, 400, 110, 100, -500);
        assertEquals("up ", seen.toString());
        // A 60 px downward move at velocity 500 records nothing, while the 300 px move after it at
        // the same speed records a swipe down, so distance decides between them here.
        fling(100, 100, 110, 160, 500);
        fling(100, 100, 110, 400, 500);
        assertEquals("up down ", seen.toString());
    }
}
