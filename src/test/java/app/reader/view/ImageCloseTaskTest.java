/*
 * Checks that a single tap on a TouchImageView makes its activity finish, both on a fresh view and
 * on a view that was detached and attached again. A tap is a down event and an up event at the
 * same point, 50 ms apart. After the tap the main looper is advanced one second so the single tap
 * can be confirmed. The test then polls for the finish, which arrives later.
 */
package app.reader.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elnoren.reader.view.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageCloseTaskTest {

    @Test
    public void aSingleTapClosesTheImageScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchImageView view = new TouchImageView(activity);
        activity.setContentView(view);

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Right after the up event nothing has closed, because the tap is not yet confirmed.
        assertFalse(activity.isFinishing());
        // The tap is confirmed once no second tap came; the close then waits on its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls isFinishing up to 750 times, 20 ms apart, which is about 15 seconds, and stops
        // early once it turns true.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleTapAfterTheViewIsAttachedAgainClosesTheImageScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        TouchImageView view = new TouchImageView(activity);
        root.addView(view);
        // The first tap schedules a close while the view is still in the window.
        tap(view);
        // The view leaves the window before its close runs, then comes back.
        root.removeView(view);
        root.addView(view);

        // This tap, made after the reattach, is what the poll below waits on to see the activity
        // finish.
        tap(view);
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
    }

    /**
     * Sends one down and up pair and idles the main looper for a second, the same steps as in the
     * first test. It does not wait for the finish.
     */
    private static void tap(TouchImageView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
