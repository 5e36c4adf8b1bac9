/*
 * Checks that FlingClickGuard consumes a long click only shortly after the scroll view flings. The
 * 600 ms sleeps put the first and last checks outside that window, so a long press before a fling,
 * or 600 ms after one, passes through.
 */
package app.detail.scroll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.elnoren.libdetailview.DetailScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlingClickGuardTest {

    @Test
    public void consumesLongPressOnlyRightAfterScrolling() {
        DetailScrollView scrollView = new DetailScrollView(RuntimeEnvironment.getApplication());
        FlingClickGuard guard = new FlingClickGuard(scrollView);
        SystemClock.sleep(600);
        assertFalse(guard.onLongClick(scrollView));

        // The fling opens the window, so the long click right after it is consumed.
        scrollView.startFling(1000);
        assertTrue(guard.onLongClick(scrollView));

        SystemClock.sleep(600);
        assertFalse(guard.onLongClick(scrollView));
    }
}
