/*
 * Drags the floating note button with synthetic touch events, then taps it. The drag must call the
 * move listener and shift the window's layout x by the finger's horizontal travel. The tap without
 * movement must call the click listener. Both listeners bump counters in one shared array.
 */
package app.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.elnoren.misavio.aphone.view.CourseWriteNoteFloatWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseNoteGestureListenerTest {

    @Test
    public void draggingTheNoteButtonMovesItsWindowAndATapClicksIt() {
        CourseWriteNoteFloatWindow window = new CourseWriteNoteFloatWindow(RuntimeEnvironment.getApplication());
        // A final array lets the lambdas below increment counts: index 0 counts moves and index 1
        // counts clicks.
        final int[] moves = new int[2];
        window.setOnMoveListener(() -> moves[0]++);
        window.setOnClickListener(() -> moves[1]++);
        window.show();
        View button = CourseWriteNoteFloatWindow.getFloatView(window);
        int[] origin = new int[2];
        button.getLocationOnScreen(origin);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 180, 160, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 180, 160, 0));
        assertTrue(moves[0] > 0);
        // The finger goes from x 100 to x 180, a travel of 80 px, so the window's x must end at
        // the button's starting screen x plus 80.
        assertEquals(origin[0] + 80, ((WindowManager.LayoutParams) button.getLayoutParams()).x);

        // The later down time starts a separate gesture, not a continuation of the drag.
        t = SystemClock.uptimeMillis() + 1000;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        // Exactly one click across both gestures means the release that ended the drag was not
        // also reported as a click.
        assertEquals(1, moves[1]);
    }
}
