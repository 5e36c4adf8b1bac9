/*
 * Feeds synthetic down and up event pairs to the swipe listener's onFling and checks which swipe
 * callback, if any, runs. The subclass below appends each callback's name to a shared log and
 * returns true. The log therefore shows both which swipes were recognised and in what order.
 */
package app.video.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeGestureListenerTest {

    /**
     * JUnit makes a new instance for each test method, so the log starts empty in each test.
     */
    private final StringBuilder seen = new StringBuilder();

    private final SwipeGestureListener listener = new SwipeGestureListener(RuntimeEnvironment.getApplication()) {
        @Override
        public boolean consumeSwipeRight() {
            seen.append("right ");
            return true;
        }

        @Override
        public boolean consumeSwipeLeft() {
            seen.append("left ");
            return true;
        }

        @Override
        public boolean consumeSwipeDown() {
            seen.append("down ");
            return true;
        }
    };

    private boolean fling(float x1, float y1, float x2, float y2, float velocityX) {
        return fling(x1, y1, x2, y2, velocityX, 0);
    }

    private boolean fling(float x1, float y1, float x2, float y2, float velocityX, float velocityY) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y2, 0);
        return listener.onFling(down, up, velocityX, velocityY);
    }

    @Test
    public void tellsTheSwipesApart() {
        // The finger moves 200 px right and 20 px down with x velocity 500, which must count as a
        // right swipe.
        assertTrue(fling(100, 100, 300, 120, 500));
        assertTrue(fling(300, 100, 100, 90, -500));
        // A vertical move of 300 px with y velocity 500 must count as a down swipe.
        assertTrue(fling(100, 100, 110, 400, 0, 500));
        assertEquals("right left down ", seen.toString());
    }

    @Test
    public void shortOrSlowMovesAreNoSwipe() {
        // A move of only 30 px fails even at velocity 500.
        assertFalse(fling(100, 100, 130, 100, 500));
        // A move of 200 px fails at velocity 10.
        assertFalse(fling(100, 100, 300, 100, 10));
        // Null events return false without calling any swipe callback.
        assertFalse(listener.onFling(null, null, 500, 0));
        assertEquals("", seen.toString());
    }
}
